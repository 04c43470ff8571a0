/*
 * Process-wide mutable settings read by the request and cache code; RequestUtils sends SITE_ID as
 * a header and SitePresenter changes it.
 */
package com.cymero.cloudjw.utils.constants;

public class Constants {

    /** 当前站点 id，ColorConfig.TITLE_BAR_COLOR 的 key */
    public static String SITE_ID = "87";

    public static String appkey = "com.cj.yun.xd";

    /** 文件缓存目录（应用 files 目录下） */
    public static String FILE_ROOT = "cloudjw";

    public static boolean IS_USE_CACHE = false;

    public static class SystemStatus {

        public static boolean WIFI_PLAY = true;

        public static final float DEFAULT_FONT_SCALE = 1.0f;
    }
}
