/*
 * Wraps the default shared preferences as the store for login state and user info. Only the
 * GlobalBean is kept in a field; every getter re-reads preferences, so the user model is parsed
 * from JSON again on each call. Login writes the JSON and the flag together, while clearUserInfo
 * empties only the JSON and leaves the flag as it was.
 */
package com.cymero.cloudjw.utils.constants;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.UserInfoModel;
import com.cymero.cloudjw.model.bean.GlobalBean;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.data.StringUtils;

/**
 * 登录状态与用户信息，保存在 "isLogin" / "userinfo" 两个 key 中
 */
public class ShareConstantsValue {

    private static ShareConstantsValue instance;

    /**
     * Created once with the singleton and never replaced, so every caller sees the same instance.
     */
    private final GlobalBean systemGlobalBean = new GlobalBean();

    public static synchronized ShareConstantsValue getInstance() {
        if (instance == null) {
            instance = new ShareConstantsValue();
        }
        return instance;
    }

    public boolean getIsLogin() {
        // Defaults to false when the key was never written.
        return (boolean) SharedPreferencesUtils.getParam(BdApplication.getAppContext(), "isLogin", false);
    }

    public void setIsLogin(boolean isLogin) {
        SharedPreferencesUtils.setParam(BdApplication.getAppContext(), "isLogin", isLogin);
    }

    public UserInfoModel getmUserInfoModel() {
        // Empty or missing JSON gives null, which getUserId and getAvatar turn into an empty
        // string.
        String userInfo = (String) SharedPreferencesUtils.getParam(BdApplication.getAppContext(), "userinfo", "");
        return StringUtils.isEmpty(userInfo) ? null : JSON.parseObject(userInfo, UserInfoModel.class);
    }

    public String getUserId() {
        UserInfoModel model = getmUserInfoModel();
        return model == null ? "" : model.getData().getId();
    }

    public String getAvatar() {
        UserInfoModel model = getmUserInfoModel();
        return model == null ? "" : model.getData().getUser().getAvatar();
    }

    /**
     * 登录成功后保存用户信息
     */
    public void upDataConstantsValue(Context context, String userInfo) {
        SharedPreferencesUtils.setParam(context, "userinfo", userInfo);
        // Written right after the JSON, so getIsLogin turns true only once the user info has been
        // stored.
        SharedPreferencesUtils.setParam(context, "isLogin", true);
    }

    public void clearUserInfo(Context context) {
        SharedPreferencesUtils.setParam(context, "userinfo", "");
    }

    /**
     * 全局配置（首页头部图片），未配置时 data 为 null
     */
    public GlobalBean getSystemGlobalBean() {
        return systemGlobalBean;
    }

    /**
     * 是否使用配置的首页头部图片（本应用没有该配置的来源）
     */
    public boolean isIsHeaderUpdate() {
        return false;
    }
}
