/*
 * Drives a full app start in Robolectric on a 360 by 640 dp xhdpi screen. It starts the Gateway,
 * builds MainActivity, waits for the bottom menu, taps the init page away, prints the visible
 * texts and saves a screenshot. Native graphics mode makes drawing produce real pixels, so the
 * saved image shows the screen as it was rendered.
 */
package com.cymero.cloudjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymero.cloudjw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.gateway.Gateway;

/**
 * The app's start command (README, "Start"), not part of the test run: starts the gateway stand-in,
 * launches MainActivity in Robolectric (the app's host here), lets it load, taps the init page away,
 * prints the texts on screen and writes a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Gateway.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = activity.findViewById(R.id.ll_main_bottom_menu);
        // Waits at least 40 rounds, about 2 s, and at most 200 rounds, about 10 s, until the menu
        // has children. For example, a menu filled in round 10 still waits until round 40.
        for (int i = 0; i < 200 && (i < 40 || menu.getChildCount() == 0); i++) {
            Thread.sleep(50);
            // Sleeping lets background requests finish; idling the main looper then runs the
            // callbacks they posted, which the paused looper would otherwise hold.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View initPage = activity.findViewById(R.id.iv_main_init_page);
        // isShown is false when the page or any parent is hidden, so a page that is already gone
        // is not clicked.
        if (initPage.isShown()) {
            initPage.performClick();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; 360 by 640 dp at xhdpi's factor of 2 is
        // 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        System.out.println("---- " + activity.getClass().getSimpleName());
        printTexts(root);
        // Dialogs have their own windows outside the activity's decor view, so each dialog is
        // printed and drawn separately.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("---- dialog");
            printTexts(window);
            // Each dialog first dims everything drawn so far, then translate centres it. For
            // example, a 600 px wide dialog on 720 px moves (720 - 600) / 2 = 60 px across.
            canvas.drawColor(0x99000000);
            // save and restore keep one dialog's translation from carrying over to the next.
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/main-screen.png");
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality value 100 does not change the output.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints the text of each shown, non-empty TextView, so
     * buttons and other TextView subclasses print as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
