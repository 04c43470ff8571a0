/*
 * Drives the login screen the way the app opens it. openLogin captures the intent that
 * StaticMethod.toLogin starts for result and launches LoginActivity with that intent. signIn fills
 * both fields and clicks submit, and await polls until the server's reply has been handled on the
 * main looper. One test checks a successful sign-in's result and saved login state; the other
 * checks a refused password and the forgotten-password link.
 */
package com.cymero.cloudjw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startGateway() {
        // start() builds the server only when none is running, so repeated calls from several test
        // classes reuse one instance.
        Gateway.start();
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 s in all, and idles the main looper each
     * round so callbacks posted to it run. The final assertion fails the test if the condition
     * never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** 与应用相同：StaticMethod.toLogin 以 1005 打开登录页 */
    static LoginActivity openLogin() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        StaticMethod.toLogin(caller);
        // The launch must go through startActivityForResult; a plain start would leave this null
        // and the next line would throw.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1005, started.requestCode);
        // Building LoginActivity from the captured intent gives it the same extras the app would
        // pass.
        return Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
    }

    private static void signIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_yssj_unify_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_yssj_unify_login_password)).setText(password);
        // The click only sends the login request; the answer arrives later, hence the await calls
        // in the tests.
        login.findViewById(R.id.bt_yssj_unify_login_commit).performClick();
    }

    @Test
    public void signInReturns1010WithTheUserAndLogsIn() throws Exception {
        LoginActivity login = openLogin();
        signIn(login, "13800000001", "123456");
        // Finishing is the visible end of a successful login; the result code and USER_INFO extra
        // are set by then.
        await(login::isFinishing);
        assertEquals(1010, shadowOf(login).getResultCode());
        String userInfo = shadowOf(login).getResultIntent().getStringExtra("USER_INFO");
        // USER_INFO carries the server's raw login reply, so the name sits under data.user.
        assertEquals("张三", JSON.parseObject(userInfo).getJSONObject("data").getJSONObject("user").getString("name"));
        assertTrue(ShareConstantsValue.getInstance().getIsLogin());
        assertEquals("1001", ShareConstantsValue.getInstance().getUserId());
    }

    @Test
    public void wrongPasswordIsRefusedAndForgetOpensReset() throws Exception {
        LoginActivity login = openLogin();
        signIn(login, "13800000001", "000000");
        // A refusal shows up only as a toast, whose text is the message the server's login handler
        // returns for an unknown phone or a wrong password.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ShareConstantsValue.getInstance().getIsLogin());

        // The forget link uses a plain start, so it is read with getNextStartedActivity rather
        // than the for-result variant.
        login.findViewById(R.id.tv_yssj_unify_login_forget).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}
