package com.cymero.cloudjw.view.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

/**
 * 切换站点：列出全部站点，选中后保存并通知 listener（MainActivity.onChangeSite）
 */
public class SwitchIdDialog implements RequestUtils.RequestCallBack {

    /** 用户手动切换过站点，主界面不再按定位提示切换 */
    public static boolean isHandChangeSite;

    private Activity mActivity;
    private OnChangeSiteIdListener mListener;
    private AlertDialog mDialog;

    public SwitchIdDialog(Activity activity) {
        mActivity = activity;
    }

    public void setOnChangeSiteIdListener(OnChangeSiteIdListener listener) {
        mListener = listener;
    }

    public void show() {
        RequestUtils.getInstance().requestContentPlatfrom(new HashMap<>(), "https://gateway.example/app/v1/site/getSiteList", HttpMethod.GET, 0, JSONObject.class, this);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        JSONArray sites = ((JSONObject) response).getJSONArray("data");
        String[] names = new String[sites.size()];
        for (int i = 0; i < sites.size(); i++) {
            names[i] = sites.getJSONObject(i).getString("siteName");
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("切换站点")
                .setItems(names, (dialog, which) -> changeSite(sites.getJSONObject(which).getString("siteId"), names[which]))
                .show();
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        Toasty.normal(mActivity, errorMsg).show();
    }

    private void changeSite(String siteId, String siteName) {
        isHandChangeSite = true;
        Constants.SITE_ID = siteId;
        mActivity.getSharedPreferences("site", Context.MODE_PRIVATE).edit()
                .putString("site_id", siteId)
                .putString("site_name", siteName)
                .apply();
        mListener.onChangeSite(siteId, siteName);
    }

    public interface OnChangeSiteIdListener {

        void onChangeSite(String siteId, String siteName);
    }
}
