/*
 * Holds the channel list that TabAdapter turns into title tabs in data order. Each entry carries
 * an id, a name, a type, a link and a default-content flag.
 */
package com.cymero.cloudjw.model;

import java.util.List;

/**
 * 频道列表：type 为 2 的频道是网页（link），其余为新闻列表
 */
public class ChannelBean {

    /**
     * TabAdapter reads both its count and its titles directly from this list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int type;
        private String link;
        private boolean defaultContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isDefaultContent() {
            return defaultContent;
        }

        public void setDefaultContent(boolean defaultContent) {
            this.defaultContent = defaultContent;
        }
    }
}
