/*
 * Plain data holder for a list of shortcut entries, each with a label, an icon and a protocol URL;
 * StaticMethod keeps the latest stored instance in a static field for later reads.
 */
package com.cymero.cloudjw.model.bean;

import java.util.List;

/**
 * 快捷入口配置
 */
public class ShortcutConfigBean {

    /**
     * Public with no default, so it stays null until something sets or deserialises it.
     */
    public List<DataBean> data;

    public static class DataBean {
        private String label;
        private String icon;
        private String protocolUrl;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }
    }
}
