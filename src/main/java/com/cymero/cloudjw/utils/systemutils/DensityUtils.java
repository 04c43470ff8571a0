/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources; nothing is cached, so each call reads them again.
 */
package com.cymero.cloudjw.utils.systemutils;

import android.content.Context;

public class DensityUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
