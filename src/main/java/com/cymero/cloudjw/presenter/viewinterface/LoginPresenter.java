/*
 * Sends a phone and password login request and forwards the result to LoginView. On success the
 * parsed body is turned back into a JSON string, the form ShareConstantsValue.upDataConstantsValue
 * stores as user info.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

/**
 * 手机号 + 密码登录，成功时回传整个返回体（UserInfoModel 的 JSON）
 */
public class LoginPresenter implements RequestUtils.RequestCallBack {

    private LoginView mView;

    public LoginPresenter(LoginView view) {
        mView = view;
    }

    public void login(String phone, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/app/v1/user/login", HttpMethod.POST, 0, JSONObject.class, this);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // The whole body, including code and message, is passed on, not just its data part.
        mView.loginSuccess(((JSONObject) response).toJSONString());
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        mView.loginFail(errorMsg);
    }
}
