/*
 * Builds a plain-text share intent from the title, an optional description and the url, and opens
 * the system chooser with it; only the activity, url, title and description affect what is sent.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Activity;
import android.content.Intent;

import com.cymero.cloudjw.utils.data.StringUtils;

/**
 * 分享：把链接交给系统的分享面板
 */
public class ShareDialog {

    private final Activity mActivity;
    private final String mUrl;
    private final String mTitle;
    private String mDescribe;

    public ShareDialog(Activity activity, String url, String title, String imageUrl) {
        this.mActivity = activity;
        this.mUrl = url;
        this.mTitle = title;
    }

    public ShareDialog(Activity activity, String url, String title, String imageUrl, int contentId) {
        this(activity, url, title, imageUrl);
    }

    public void setDescribe(String describe) {
        this.mDescribe = describe;
    }

    public void show() {
        // For example, title T and url U give "T\nU"; setting a description D adds a middle line,
        // giving "T\nD\nU".
        String text = StringUtils.isEmpty(mDescribe) ? mTitle + "\n" + mUrl : mTitle + "\n" + mDescribe + "\n" + mUrl;
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system ask for the target app each time, with 分享到 as the
        // chooser's title.
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
