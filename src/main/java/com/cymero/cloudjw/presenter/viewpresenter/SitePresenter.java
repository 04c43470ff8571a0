/*
 * Loads the site list and switches the current site. The list request goes out with no parameters,
 * and its parsed SiteBean or its error text goes to the view. Switching writes the id into
 * Constants.SITE_ID, which RequestUtils puts in every request header, and also saves the id and
 * name in the "site" preferences file.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;

import com.cymero.cloudjw.model.bean.SiteBean;
import com.cymero.cloudjw.presenter.contract.ChangSiteContract;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

/**
 * 站点：站点列表、切换站点（保存在 "site" 配置中）
 */
public class SitePresenter implements RequestUtils.RequestCallBack {

    private ChangSiteContract.IChangeSiteView mView;
    private Context mContext;

    public SitePresenter(ChangSiteContract.IChangeSiteView view, Context context) {
        mView = view;
        mContext = context;
    }

    public void loadAllSite() {
        RequestUtils.getInstance().requestContentPlatfrom(new HashMap<>(), "https://gateway.example/app/v1/site/getSiteList", HttpMethod.GET, 0, SiteBean.class, this);
    }

    public void changeSite(String siteId, String siteName) {
        // Set first, so requests sent right after already carry the new site header; apply writes
        // the preferences asynchronously.
        Constants.SITE_ID = siteId;
        mContext.getSharedPreferences("site", Context.MODE_PRIVATE).edit()
                .putString("site_id", siteId)
                .putString("site_name", siteName)
                .apply();
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        mView.loadAllSiteSuccess((SiteBean) response);
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        mView.loadAllSiteFail(errorMsg);
    }
}
