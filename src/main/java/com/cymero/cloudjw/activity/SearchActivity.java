/*
 * Opens the search screen, which only sets its title; no content view is attached.
 */
package com.cymero.cloudjw.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 搜索
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
    }
}
