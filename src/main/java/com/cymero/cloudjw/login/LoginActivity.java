/*
 * Collects a username and password, hands them to LoginPresenter, and shows the inherited loading
 * dialog while waiting. The presenter answers through loginSuccess or loginFail, and both dismiss
 * that dialog. On success the user info string is stored through ShareConstantsValue and returned
 * with result code 1010 and the USER_INFO extra; on failure a toast shows the message and the
 * screen stays open.
 */
package com.cymero.cloudjw.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.presenter.viewinterface.LoginPresenter;
import com.cymero.cloudjw.presenter.viewinterface.LoginView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;

import es.dmoral.toasty.Toasty;

/**
 * 登录：成功后保存用户信息，以 1010 和 USER_INFO 返回
 */
public class LoginActivity extends LoginBaseActivity implements LoginView {
    private EditText mEtUsername;
    private EditText mEtPassword;
    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged in the base class, which wires the back view to
        // onClick, so this layout must contain that view.
        setContentView(R.layout.activity_login);
        mEtUsername = findViewById(R.id.et_yssj_unify_login_username);
        mEtPassword = findViewById(R.id.et_yssj_unify_login_password);
        findViewById(R.id.bt_yssj_unify_login_commit).setOnClickListener(this);
        findViewById(R.id.tv_yssj_unify_login_forget).setOnClickListener(this);
        mLoginPresenter = new LoginPresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The back view reaches this branch through LoginBaseActivity's wiring.
        if (id == R.id.yssj_es_unify_login_back) {
            finish();
        } else if (id == R.id.bt_yssj_unify_login_commit) {
            mLoginPresenter.login(mEtUsername.getText().toString(), mEtPassword.getText().toString());
            // Shown after the request starts; both presenter callbacks dismiss it.
            loadingDialog.show();
        } else if (id == R.id.tv_yssj_unify_login_forget) {
            startActivity(new Intent(this, FindPasswordActivity.class));
        }
    }

    @Override
    public void loginSuccess(String userInfo) {
        loadingDialog.dismiss();
        ShareConstantsValue.getInstance().upDataConstantsValue(this, userInfo);
        // The caller receives the same string that was just saved.
        setResult(1010, new Intent().putExtra("USER_INFO", userInfo));
        finish();
    }

    @Override
    public void loginFail(String message) {
        loadingDialog.dismiss();
        Toasty.normal(this, message).show();
    }
}
