/*
 * Keeps the application context in a static field for code that has no Context of its own. On
 * startup it restores two saved choices: the site id from the private "site" preferences into
 * Constants.SITE_ID, and the font scale from the default preferences into AutoSize.
 */
package com.cymero.cloudjw.app;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.cymero.cloudjw.utils.constants.Constants;

import me.jessyan.autosize.AutoSizeConfig;

public class BdApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getAppContext works for anything that runs after this point.
        appContext = getApplicationContext();
        // 上次选择的站点
        Constants.SITE_ID = getSharedPreferences("site", MODE_PRIVATE).getString("site_id", Constants.SITE_ID);
        // 上次选择的字体大小（首页切换后保存）
        AutoSizeConfig.getInstance().setPrivateFontScale(PreferenceManager.getDefaultSharedPreferences(this)
                .getFloat("fontScale", Constants.SystemStatus.DEFAULT_FONT_SCALE));
    }

    public static Context getAppContext() {
        return appContext;
    }
}
