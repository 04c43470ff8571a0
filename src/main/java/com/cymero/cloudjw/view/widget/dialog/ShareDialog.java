package com.cymero.cloudjw.view.widget.dialog;

import android.app.Activity;

// TODO(issue 5) 分享
public class ShareDialog {

    public ShareDialog(Activity activity, String url, String title, String imageUrl) {
    }

    public ShareDialog(Activity activity, String url, String title, String imageUrl, int contentId) {
    }

    public void setDescribe(String describe) {
    }

    public void show() {
    }
}
