/*
 * Starts the face capture screen for a result, passing a token and a callback string as extras, so
 * the outcome returns to the caller's onActivityResult under the given requestCode. The screen
 * itself only sets its title and reads neither extra.
 */
package com.cymero.cloudjw.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * 人脸采集（相机采集，此处为设备的替身：只显示标题）
 */
class FaceCollectActivity : AppCompatActivity() {

    companion object {
        fun start(token: String, activity: Activity, requestCode: Int, callback: String) {
            val intent = Intent(activity, FaceCollectActivity::class.java)
                .putExtra("token", token)
                .putExtra("callback", callback)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "人脸采集"
    }
}
