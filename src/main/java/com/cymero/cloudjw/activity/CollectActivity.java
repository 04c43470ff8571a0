/*
 * Opens the favorites screen, which only sets its title; no content view is attached.
 */
package com.cymero.cloudjw.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 我的收藏
 */
public class CollectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
    }
}
