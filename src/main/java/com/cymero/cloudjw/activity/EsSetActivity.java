/*
 * Opens the settings screen, which only sets its title; no content view is attached.
 */
package com.cymero.cloudjw.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 设置
 */
public class EsSetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
    }
}
