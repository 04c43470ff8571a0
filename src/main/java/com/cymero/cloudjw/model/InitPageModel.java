/*
 * Splash page response; MainActivity loads data.imgUrl into its full-screen splash image.
 */
package com.cymero.cloudjw.model;

/**
 * 启动页
 */
public class InitPageModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
