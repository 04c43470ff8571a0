/*
 * Lets the user pick a site from a list loaded through SitePresenter. show only starts the load,
 * and the dialog appears in loadAllSiteSuccess once the presenter answers. A pick marks the change
 * as manual, has the presenter change the site and then tells the listener. A failed load only
 * shows a toast.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.cymero.cloudjw.model.bean.SiteBean;
import com.cymero.cloudjw.presenter.contract.ChangSiteContract;
import com.cymero.cloudjw.presenter.viewpresenter.SitePresenter;

import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * 切换站点：列出全部站点，选中后保存并通知 listener（MainActivity.onChangeSite）
 */
public class SwitchIdDialog implements ChangSiteContract.IChangeSiteView {

    /** 用户手动切换过站点，主界面不再按定位提示切换 */
    public static boolean isHandChangeSite;

    private Activity mActivity;
    private SitePresenter mSitePresenter;
    private OnChangeSiteIdListener mListener;
    /**
     * This is set only once the site list has arrived, so calling dismiss before that does
     * nothing.
     */
    private AlertDialog mDialog;

    public SwitchIdDialog(Activity activity) {
        mActivity = activity;
        mSitePresenter = new SitePresenter(this, activity);
    }

    public void setOnChangeSiteIdListener(OnChangeSiteIdListener listener) {
        mListener = listener;
    }

    public void show() {
        mSitePresenter.loadAllSite();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void loadAllSiteSuccess(SiteBean model) {
        List<SiteBean.SiteDeatilsBean> sites = model.getData();
        // names[i] and sites.get(i) share an index, so the tapped position picks both the label
        // and the site id.
        String[] names = new String[sites.size()];
        for (int i = 0; i < sites.size(); i++) {
            names[i] = sites.get(i).getSiteName();
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("切换站点")
                .setItems(names, (dialog, which) -> {
                    // The flag is static, so it stays set for the rest of the process across all
                    // dialog instances, and it is already true when the listener runs.
                    isHandChangeSite = true;
                    mSitePresenter.changeSite(sites.get(which).getSiteId(), names[which]);
                    // setOnChangeSiteIdListener must be called before the user picks a site,
                    // because the listener is called without a null check.
                    mListener.onChangeSite(sites.get(which).getSiteId(), names[which]);
                })
                .show();
    }

    @Override
    public void loadAllSiteFail(String errorMsg) {
        Toasty.normal(mActivity, errorMsg).show();
    }

    public interface OnChangeSiteIdListener {

        void onChangeSite(String siteId, String siteName);
    }
}
