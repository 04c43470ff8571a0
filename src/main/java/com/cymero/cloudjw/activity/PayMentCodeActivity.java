/*
 * Opens the payment code screen, which only sets its title; no content view is attached.
 */
package com.cymero.cloudjw.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 付款码
 */
public class PayMentCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("付款码");
    }
}
