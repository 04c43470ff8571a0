/*
 * Opens the message center screen, which only sets its title; no content view is attached.
 */
package com.cymero.cloudjw.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 消息中心
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
    }
}
