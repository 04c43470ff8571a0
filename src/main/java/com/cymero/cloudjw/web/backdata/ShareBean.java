/*
 * Share data from a page: url, title, image url and description. These match what ShareDialog
 * takes, with the first three in its constructor and the description through setDescribe.
 */
package com.cymero.cloudjw.web.backdata;

/**
 * 页面调起分享的数据
 */
public class ShareBean {

    private String url;
    private String title;
    private String imageUrl;
    private String describe;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
