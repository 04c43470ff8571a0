package com.cymero.cloudjw.app;

import android.app.Application;
import android.content.Context;

public class BdApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
