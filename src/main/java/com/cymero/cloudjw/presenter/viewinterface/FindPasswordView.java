/*
 * Callbacks FindPasswordPresenter uses; both success methods receive the gateway's message text.
 */
package com.cymero.cloudjw.presenter.viewinterface;

/**
 * 重置密码
 */
public interface FindPasswordView {

    void getVerifySuccess(String message);

    void getVeriFyCodeFail(String message);

    void changePasswordSuccess(String message);

    void changePasswordFail(String message);
}
