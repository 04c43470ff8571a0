/*
 * Gives login screens a shared loading dialog, created in onCreate, and sends taps on the back
 * view to the subclass's onClick. The back view is hooked again each time the content view
 * changes.
 */
package com.cymero.cloudjw.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.view.widget.dialog.LoadingDialog;

public class LoginBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // 返回按钮的点击交给子类的 onClick
        findViewById(R.id.yssj_es_unify_login_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
