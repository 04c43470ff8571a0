/*
 * A bean of three strings: the app id, the app version and the current site id. Each is a plain
 * getter and setter pair, so it can be written as JSON with those three keys.
 */
package com.cymero.cloudjw.web.backdata;

/**
 * 应用信息：包名、版本、当前站点
 */
public class AppInfo {

    private String appId;
    private String appVersion;
    private String currentSiteId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCurrentSiteId() {
        return currentSiteId;
    }

    public void setCurrentSiteId(String currentSiteId) {
        this.currentSiteId = currentSiteId;
    }
}
