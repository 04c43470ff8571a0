/*
 * Asks whether to switch to the site for the located city, using the city and site id held in the
 * fields. The setters let one instance be updated for a newer location before show is called. The
 * switch button passes the site id and city to onCommit, and the cancel button calls onCancel.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 定位到其他站点的区域时，提示切换站点
 */
public class TipChangeSiteDialog {

    private Context mContext;
    private String mCity;
    private String mSiteId;
    private ChangeSiteListener mListener;

    public TipChangeSiteDialog(Context context, String city, String siteId) {
        mContext = context;
        mCity = city;
        mSiteId = siteId;
    }

    public void setChangeSiteListener(ChangeSiteListener listener) {
        mListener = listener;
    }

    public void setmCity(String city) {
        mCity = city;
    }

    public void setmSiteId(String siteId) {
        mSiteId = siteId;
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setTitle("切换站点")
                .setMessage("定位到您在" + mCity + "，是否切换到该站点？")
                .setPositiveButton("切换", (dialog, which) -> mListener.onCommit(mSiteId, mCity))
                .setNegativeButton("取消", (dialog, which) -> mListener.onCancel())
                .show();
    }

    public interface ChangeSiteListener {

        void onCommit(String siteId, String siteName);

        void onCancel();
    }
}
