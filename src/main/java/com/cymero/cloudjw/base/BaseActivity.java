/*
 * Fixes the order of creation for subclasses: the layout from getLayoutView is set before initView
 * runs, so initView can find its views.
 */
package com.cymero.cloudjw.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        initView();
    }

    protected abstract int getLayoutView();

    protected abstract void initView();
}
