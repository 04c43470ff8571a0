package com.cymero.cloudjw.view.widget.dialog;

import android.app.Activity;

// TODO(issue 9) 切换站点
public class SwitchIdDialog {

    public static boolean isHandChangeSite;

    public SwitchIdDialog(Activity activity) {
    }

    public void setOnChangeSiteIdListener(OnChangeSiteIdListener listener) {
    }

    public void show() {
    }

    public void dismiss() {
    }

    public interface OnChangeSiteIdListener {

        void onChangeSite(String siteId, String siteName);
    }
}
