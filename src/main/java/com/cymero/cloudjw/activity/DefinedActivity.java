/*
 * Offers two ways to open the scan screen, both putting the caller's callback string in the
 * "callback" extra. The request-code start returns its result to the caller's onActivityResult,
 * while the launcher start returns it to that ActivityResultLauncher's own callback. The screen
 * itself only sets its title.
 */
package com.cymero.cloudjw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 扫一扫（相机扫码，此处为设备的替身：只显示标题）
 */
public class DefinedActivity extends AppCompatActivity {

    public static void start(Activity activity, int requestCode, String callback) {
        activity.startActivityForResult(new Intent(activity, DefinedActivity.class).putExtra("callback", callback), requestCode);
    }

    public static void start(ActivityResultLauncher<Intent> launcher, Activity activity, String callback) {
        launcher.launch(new Intent(activity, DefinedActivity.class).putExtra("callback", callback));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
    }
}
