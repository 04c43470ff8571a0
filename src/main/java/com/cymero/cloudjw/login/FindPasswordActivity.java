/*
 * Runs the reset-password screen: the user enters a phone number, requests a verification code,
 * then submits the code and a new password through FindPasswordPresenter, which answers through
 * the FindPasswordView callbacks. Requesting a code starts a countdown in which ResetHandler
 * messages repeatedly call upDataSendCode, keeping the send button disabled until the count runs
 * out. The commit button is enabled only while all three inputs are non-empty, and a successful
 * reset logs the user out locally and closes the screen.
 */
package com.cymero.cloudjw.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.bean.RefreshDataEvent;
import com.cymero.cloudjw.presenter.viewinterface.FindPasswordPresenter;
import com.cymero.cloudjw.presenter.viewinterface.FindPasswordView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordActivity extends LoginBaseActivity implements FindPasswordView, View.OnClickListener, TextWatcher {
    private final String TAG = getClass().getSimpleName();
    private TextView mTitle;
    private EditText mEtusername;
    private TextView mTvSendCode;
    private EditText mEtVerifyCode;
    private EditText mEtPassword;
    private Button mBtCommit;
    private ResetHandler resetHandler;
    private static final String REQUEST_TYPE_KEY = "type";
    private int mRequestType;
    private FindPasswordPresenter passwordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_and_register);
        initView();
    }

    private void initParam() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            Toasty.warning(this, "参数有误");
            finish();
            return;
        }
        String type = uri.getQueryParameter(REQUEST_TYPE_KEY);
        if (type == null) {
            Toasty.warning(this, "参数有误");
            finish();
            return;
        }
        Log.e(TAG, "type: " + type);

    }

    private void initView() {
        mTitle = findViewById(R.id.tv_es_unifylogin_title);
        mEtusername = findViewById(R.id.et_yssj_unify_login_username);
        mTvSendCode = findViewById(R.id.tv_yssj_unify_login_send_code);
        mTvSendCode.setOnClickListener(this);
        mEtVerifyCode = findViewById(R.id.et_yssj_unify_register_code);
        mEtPassword = findViewById(R.id.et_yssj_unify_register_password);
        mBtCommit = findViewById(R.id.bt_yssj_unify_login_commit);
        mBtCommit.setOnClickListener(this);

        // One watcher is shared by all three fields, so editing any of them re-evaluates the
        // commit button in afterTextChanged.
        mEtusername.addTextChangedListener(this);
        mEtVerifyCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mTitle.setText("重置密码");
        // Created on the main thread, so countdown messages are handled on the UI thread and may
        // update views.
        resetHandler = new ResetHandler(this);
        passwordPresenter = new FindPasswordPresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.yssj_es_unify_login_back) {
            finish();
        } else if (id == R.id.bt_yssj_unify_login_commit) {
            passwordPresenter.resetPassword(mEtusername.getText().toString(),
                    mEtVerifyCode.getText().toString(), mEtPassword.getText().toString());
            // The loading dialog is dismissed again in changePasswordSuccess or
            // changePasswordFail.
            loadingDialog.show();
        } else if (id == R.id.tv_yssj_unify_login_send_code) {
            if ("".equals(mEtusername.getText().toString())) {
                Toasty.warning(this, "手机号不正确,请检查手机号").show();
                return;
            }
            // Only the length is checked: exactly 11 characters passes, so a 10- or 12-character
            // entry stops here before any request is sent.
            if (mEtusername.getText().toString().length() != 11) {
                Toasty.warning(this, "手机号位数不正确,请检查手机号").show();
                return;
            }
            // The countdown starts without waiting for the code request's result; the first tick
            // runs as soon as the main thread is free and shows 59秒.
            resetHandler.sendEmptyMessage(0);
            passwordPresenter.getFindPasswordCode(mEtusername.getText().toString());
        }
    }


    /**
     * Static and holding the activity only weakly, so countdown messages still queued do not keep
     * a closed activity reachable.
     */
    private static class ResetHandler extends Handler {
        private final WeakReference<FindPasswordActivity> mActivity;

        private ResetHandler(FindPasswordActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() returns null once the activity is collected, e.g. destroyed without finish()
            // during the countdown; the tick is then dropped.
            FindPasswordActivity activity = mActivity.get();
            if (activity != null) {
                activity.upDataSendCode(msg);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables commit only when username, code and password are all non-empty; clearing any one
        // disables it again.
        if (!("".equals(mEtusername.getText().toString())) && !("".equals(mEtVerifyCode.getText().toString()))
                && !("".equals(mEtPassword.getText().toString()))) {
            mBtCommit.setEnabled(true);
        } else {
            mBtCommit.setEnabled(false);
        }
    }

    /**
     * Seconds left in the countdown; set back to 60 when it ends so the next request starts a full
     * cycle.
     */
    private int timing = 60;

    private void upDataSendCode(Message message) {
        // Decrements before testing: starting from 60 the ticks show 59秒 down to 1秒, and the
        // sixtieth tick reaches 0, stops rescheduling and re-enables the button.
        timing--;
        if (timing > 0) {
            // Each tick schedules the next one a second later, which is what keeps the countdown
            // running.
            resetHandler.sendEmptyMessageDelayed(0, 1000);
            mTvSendCode.setText(timing + "秒");
            mTvSendCode.setEnabled(false);
        } else {
            mTvSendCode.setText("重新获取");
            mTvSendCode.setEnabled(true);
            timing = 60;
        }
    }


    @Override
    public void finish() {
        // Drops any pending countdown tick so the handler stops calling back into a closing
        // activity.
        resetHandler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    public void getVerifySuccess(String message) {

    }

    @Override
    public void getVeriFyCodeFail(String message) {
        Toasty.info(this, message).show();
    }

    @Override
    public void changePasswordSuccess(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toasty.normal(this, "密码修改成功请重新登录").show();
        // Clears the local login flag and stored user info so the user must sign in again with the
        // new password, then closes the screen.
        ShareConstantsValue.getInstance().setIsLogin(false);
        ShareConstantsValue.getInstance().clearUserInfo(this);
        finish();
    }

    @Override
    public void changePasswordFail(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toasty.normal(this, message).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair carries user info: the USER_INFO extra updates
        // the stored user values, and a RefreshDataEvent with login set to true is posted on the
        // default EventBus.
        if ((requestCode == 1005) && (resultCode == 1010)) {
            String content = data.getStringExtra("USER_INFO");
            ShareConstantsValue.getInstance().upDataConstantsValue(this, content);
            String aliAccount = ShareConstantsValue.getInstance().getUserId();
            HashSet<String> tags = new HashSet<String>();
            tags.add(aliAccount);
            RefreshDataEvent event = new RefreshDataEvent();
            event.setIslogin(true);
            EventBus.getDefault().post(event);
        }
        // Every result, matching or not, is also forwarded to UMShareAPI, and the activity then
        // finishes.
        UMShareAPI.get(FindPasswordActivity.this).onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
