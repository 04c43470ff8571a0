/*
 * Declares the two callbacks SitePresenter uses to report the outcome of the site-list request.
 */
package com.cymero.cloudjw.presenter.contract;

import com.cymero.cloudjw.model.bean.SiteBean;

/**
 * 切换站点
 */
public interface ChangSiteContract {

    interface IChangeSiteView {

        void loadAllSiteSuccess(SiteBean model);

        void loadAllSiteFail(String errorMsg);
    }
}
