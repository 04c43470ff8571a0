package com.cymero.cloudjw.app;

import android.app.Application;
import android.content.Context;

import com.cymero.cloudjw.utils.constants.Constants;

public class BdApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // 上次选择的站点
        Constants.SITE_ID = getSharedPreferences("site", MODE_PRIVATE).getString("site_id", Constants.SITE_ID);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
