package com.cymero.cloudjw.web.backdata;

/**
 * 是否开启了大字体
 */
public class FontConfig {

    /**
     * Whether the big font is on; it defaults to false until set.
     */
    private boolean openBigFont;

    public boolean isOpenBigFont() {
        return openBigFont;
    }

    public void setOpenBigFont(boolean openBigFont) {
        this.openBigFont = openBigFont;
    }
}
