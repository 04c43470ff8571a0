/*
 * Sends the two password-reset requests and routes the gateway's reply back to FindPasswordView.
 * Each call tags its request with a code, 0 for the verification code and 1 for the reset, and the
 * shared callbacks branch on that code to pick the matching view method.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

/**
 * 重置密码：获取验证码（0）、提交新密码（1）
 */
public class FindPasswordPresenter implements RequestUtils.RequestCallBack {

    private FindPasswordView mView;

    public FindPasswordPresenter(FindPasswordView view) {
        mView = view;
    }

    public void getFindPasswordCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/app/v1/user/sendCode", HttpMethod.POST, 0, JSONObject.class, this);
    }

    public void resetPassword(String phone, String code, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/app/v1/user/resetPassword", HttpMethod.POST, 1, JSONObject.class, this);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Only the message field is read; by the time onSuccess runs, RequestUtils has already
        // accepted body code 200 or 2000.
        String message = ((JSONObject) response).getString("message");
        if (requestCode == 0) {
            mView.getVerifySuccess(message);
        } else {
            mView.changePasswordSuccess(message);
        }
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        // Same split as onSuccess: code 0 means the verification code request, anything else means
        // the reset.
        if (requestCode == 0) {
            mView.getVeriFyCodeFail(errorMsg);
        } else {
            mView.changePasswordFail(errorMsg);
        }
    }
}
