/*
 * Bottom menu response. MainActivity.bottomMenus makes one tab and one page per data entry,
 * choosing a web page for type 2 and otherwise a news page keyed by the entry's id.
 */
package com.cymero.cloudjw.model;

import java.util.List;

/**
 * 底部菜单：code 为 2000 表示菜单自 timestamp 以来未变化
 */
public class MenusModel {

    /**
     * Public field, read directly because it has no getter.
     */
    public int code;
    private String timestamp;
    private List<DataBean> data;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * String id, passed to NewsSecondFragment for menus that are not web pages.
         */
        private String id;
        private String name;
        private int type;   // 2：网页菜单，打开 link
        private String link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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
    }
}
