/*
 * Declares a single method that takes a UserInfoModel.DataBean.
 */
package com.cymero.cloudjw.web.newsupport;

import com.cymero.cloudjw.model.UserInfoModel;

/**
 * 登录后把用户信息回调给页面
 */
public interface CallBackInfo {

    void userInfo(UserInfoModel.DataBean bb);
}
