/*
 * Data holder for the site list reply: RequestUtils converts the whole response body to this
 * class, so the body's data array fills this list. Each entry carries an id, a display name and an
 * area code.
 */
package com.cymero.cloudjw.model.bean;

import java.util.List;

/**
 * 站点列表
 */
public class SiteBean {

    private List<SiteDeatilsBean> data;

    public List<SiteDeatilsBean> getData() {
        return data;
    }

    public void setData(List<SiteDeatilsBean> data) {
        this.data = data;
    }

    /**
     * One site; its siteId and siteName match the two arguments that SitePresenter.changeSite
     * stores.
     */
    public static class SiteDeatilsBean {
        private String siteId;
        private String siteName;
        private String areaCode;   // 区域编码，与定位的 adCode 对应

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }
    }
}
