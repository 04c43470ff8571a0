/*
 * Holds one login flag; the only member shown that touches it is its setter.
 */
package com.cymero.cloudjw.model.bean;

/**
 * EventBus 事件：登录状态变化，刷新数据
 */
public class RefreshDataEvent {
    private boolean islogin;

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }
}
