// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), not served: applies the chosen font
// scale to the application's resources, so the app's text is drawn at that scale.
package me.jessyan.autosize;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setPrivateFontScale(float fontScale) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Resources resources = app.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return this;
    }
}
