/*
 * Shows the data of a print template. start puts the template and its key into the intent, and
 * onCreate reads the template back and shows its printerData in a bare text view under the title
 * 蓝牙打印.
 */
package com.cymero.cloudjw.web.bluetooth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * 蓝牙打印（蓝牙打印机，此处为设备的替身：显示标题和要打印的数据）
 */
class BluetoothActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity, template: PrinterQrTemplate, templateKey: String) {
            val intent = Intent(activity, BluetoothActivity::class.java)
                .putExtra("template", template)
                .putExtra("templateKey", templateKey)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "蓝牙打印"
        // The cast throws if the activity was not opened through start with a template extra.
        val template = intent.getSerializableExtra("template") as PrinterQrTemplate
        val textView = TextView(this)
        textView.text = template.printerData
        setContentView(textView)
    }
}
