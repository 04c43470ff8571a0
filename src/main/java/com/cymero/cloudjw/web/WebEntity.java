/*
 * Plain holder for a reply with a code, a message, a success flag and a data object that carries
 * one extra string; fastjson can fill or write it through the getters and setters.
 */
package com.cymero.cloudjw.web;

/**
 * CloudJsInterFace 回调给页面的数据
 */
public class WebEntity {

    private int code;
    private String message;
    private boolean success;
    private WebData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public WebData getData() {
        return data;
    }

    public void setData(WebData data) {
        this.data = data;
    }

    /**
     * Nested payload with a single text field, extra; it is null until set.
     */
    public static class WebData {
        private String extra;

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }
}
