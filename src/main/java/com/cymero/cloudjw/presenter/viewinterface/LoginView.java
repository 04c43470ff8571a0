/*
 * Two callbacks LoginPresenter uses to report the outcome of a login attempt.
 */
package com.cymero.cloudjw.presenter.viewinterface;

/**
 * 登录
 */
public interface LoginView {

    void loginSuccess(String userInfo);

    void loginFail(String message);
}
