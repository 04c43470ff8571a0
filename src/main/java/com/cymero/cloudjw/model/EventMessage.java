/*
 * Groups event payload classes; JumpColumns carries a channel id and a url, and both are fixed
 * when it is constructed.
 */
package com.cymero.cloudjw.model;

/**
 * EventBus 事件
 */
public class EventMessage {

    /**
     * 跳转栏目：有该栏目时选中，否则打开 url
     */
    public static class JumpColumns {
        private final String channelId;
        private final String url;

        public JumpColumns(String channelId, String url) {
            this.channelId = channelId;
            this.url = url;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getUrl() {
            return url;
        }
    }
}
