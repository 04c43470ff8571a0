package com.cymero.cloudjw.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cymero.cloudjw.view.widget.dialog.LoadingDialog;

public class LoginBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View view) {
    }
}
