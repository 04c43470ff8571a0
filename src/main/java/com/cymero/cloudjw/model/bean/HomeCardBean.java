/*
 * Home popup card response. MainActivity shows data.imgUrl in a dialog titled data.title, and on a
 * tap builds a ListBean from id, title and link to open the card.
 */
package com.cymero.cloudjw.model.bean;

/**
 * 首页弹窗卡片
 */
public class HomeCardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String imgUrl;
        /**
         * Becomes the ListBean's webUrl when the card is tapped.
         */
        private String link;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
