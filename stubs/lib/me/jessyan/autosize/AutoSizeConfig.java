// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), not served: keeps the chosen font scale.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private float privateFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setPrivateFontScale(float fontScale) {
        this.privateFontScale = fontScale;
        return this;
    }

    public float getPrivateFontScale() {
        return privateFontScale;
    }
}
