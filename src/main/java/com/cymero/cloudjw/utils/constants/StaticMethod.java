package com.cymero.cloudjw.utils.constants;

import android.app.Activity;
import android.content.Intent;

import com.cymero.cloudjw.login.LoginActivity;

public class StaticMethod {

    /**
     * 去登录，结果在 onActivityResult 中返回（1005 / 1010，USER_INFO）
     */
    public static void toLogin(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
    }
}
