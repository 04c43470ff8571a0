/*
 * Keeps one process-wide static map from string keys to title bar colour hex strings; the map
 * stays empty until init() runs, and repeated calls just overwrite the same nine entries.
 */
package com.cymero.cloudjw.config;

import java.util.HashMap;

public class ColorConfig {
    public static final HashMap<String, String> TITLE_BAR_COLOR = new HashMap<>();

    public static final void init() {
        TITLE_BAR_COLOR.put("1", "#FFFFFF");
        TITLE_BAR_COLOR.put("56", "#2687ff");
        TITLE_BAR_COLOR.put("35", "#2687ff");
        TITLE_BAR_COLOR.put("87", "#e42417");
        TITLE_BAR_COLOR.put("58", "#2687ff");
        TITLE_BAR_COLOR.put("164", "#2687ff");
        TITLE_BAR_COLOR.put("180", "#2687ff");
        TITLE_BAR_COLOR.put("182", "#2687ff");
        TITLE_BAR_COLOR.put("31", "#2687ff");
    }
}
