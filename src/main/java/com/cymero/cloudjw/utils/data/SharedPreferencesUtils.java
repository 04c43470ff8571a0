/*
 * Reads and writes single values in the default shared preferences, picking the typed getter or
 * setter from the runtime type of the value.
 */
package com.cymero.cloudjw.utils.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {

    /**
     * 按默认值的类型读取（boolean 或 String）
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Any non-Boolean default is cast to String, so an Integer default would throw
        // ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * 按值的类型保存（boolean 或 String）
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, (String) object);
        }
        // apply saves to disk asynchronously, but a read right after still sees the new value in
        // memory.
        editor.apply();
    }
}
