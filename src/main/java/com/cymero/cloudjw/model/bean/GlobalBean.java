/*
 * Read-only global config: data is a public field with no setters, and the head image URL is
 * reached as getData().getHeadImg().getImg().
 */
package com.cymero.cloudjw.model.bean;

/**
 * 全局配置：首页头部图片
 */
public class GlobalBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HeadImgBean headImg;

        public HeadImgBean getHeadImg() {
            return headImg;
        }
    }

    public static class HeadImgBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
