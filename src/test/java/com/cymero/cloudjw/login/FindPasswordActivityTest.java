/*
 * Tests password reset on FindPasswordActivity, reached as the app does from the login screen's
 * forget link. Each test starts with the Gateway and a stored logged-in user 1002. A successful
 * reset can then be seen to clear that login, and a failed one to keep it. The reset test reads
 * the code the Gateway issued for the phone and submits it. Other tests cover commit enablement,
 * the phone checks, and the resend countdown driven by a handler that holds the activity through a
 * WeakReference.
 */
package com.cymero.cloudjw.login;

import static com.cymero.cloudjw.login.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;

import stub.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private FindPasswordActivity activity;
    private EditText phone;
    private EditText code;
    private EditText password;
    private TextView sendCode;
    private Button commit;

    @BeforeClass
    public static void startGateway() {
        Gateway.start();
    }

    /** 与应用相同：登录页的“忘记密码”打开重置密码页 */
    @Before
    public void open() {
        // Stores a logged-in user so the tests can check whether a reset signs out.
        ShareConstantsValue.getInstance().upDataConstantsValue(RuntimeEnvironment.getApplication(),
                "{\"code\":200,\"data\":{\"id\":\"1002\",\"user\":{\"id\":1002}}}");
        LoginActivity login = LoginActivityTest.openLogin();
        login.findViewById(R.id.tv_yssj_unify_login_forget).performClick();
        // The Intent started by the forget link builds the reset screen, so any extras it carries
        // are kept.
        activity = Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        phone = activity.findViewById(R.id.et_yssj_unify_login_username);
        code = activity.findViewById(R.id.et_yssj_unify_register_code);
        password = activity.findViewById(R.id.et_yssj_unify_register_password);
        sendCode = activity.findViewById(R.id.tv_yssj_unify_login_send_code);
        commit = activity.findViewById(R.id.bt_yssj_unify_login_commit);
    }

    @Test
    public void resetWithTheIssuedCodeLogsOutAndCloses() throws Exception {
        phone.setText("13800000002");
        sendCode.performClick();
        // Tapping send makes the Gateway issue a code. Gateway.start() is called again to reach
        // the object that reports the last code for that phone, and the test waits until one
        // exists.
        await(() -> Gateway.start().lastCode("13800000002") != null);
        code.setText(Gateway.start().lastCode("13800000002"));
        password.setText("654321");
        commit.performClick();
        // A loading dialog is showing right after the commit tap, before the result arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> "密码修改成功请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Success signs out: the login flag is false, the stored user model is null, and the
        // screen finishes.
        assertFalse(ShareConstantsValue.getInstance().getIsLogin());
        assertNull(ShareConstantsValue.getInstance().getmUserInfoModel());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeToastsTheServerMessageAndStaysLoggedIn() throws Exception {
        phone.setText("13800000001");
        // The code x is wrong, so the toast shows the server's message, the dialog is dismissed,
        // and the stored login stays.
        code.setText("x");
        password.setText("111111");
        commit.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShareConstantsValue.getInstance().getIsLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void commitIsEnabledOnlyWhenAllThreeFieldsAreFilled() {
        assertFalse(commit.isEnabled());
        phone.setText("13800000001");
        code.setText("123456");
        assertFalse(commit.isEnabled());
        // A three-character password already enables commit, so enablement applies no length rule.
        password.setText("abc");
        assertTrue(commit.isEnabled());
        code.setText("");
        assertFalse(commit.isEnabled());
    }

    @Test
    public void sendCodeChecksThePhoneThenCountsDown() throws Exception {
        // An empty phone gives one message. Ten digits give a length message and leave the button
        // text unchanged.
        sendCode.performClick();
        assertEquals("手机号不正确,请检查手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000000");
        sendCode.performClick();
        assertEquals("手机号位数不正确,请检查手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", sendCode.getText().toString());

        // An 11-digit phone starts the countdown. It shows 59秒 after the first tick with the
        // button disabled. Another 58 seconds reach 1秒, and the next second restores 重新获取 and
        // enables the button.
        phone.setText("13900000000");
        sendCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("59秒", sendCode.getText().toString());
        assertFalse(sendCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1秒", sendCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", sendCode.getText().toString());
        assertTrue(sendCode.isEnabled());

        // 倒计时中页面被销毁并回收（未 finish）：之后的计时消息被丢弃
        sendCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // handler.getType() is the declared type of resetHandler, so mActivity must be declared on
        // that class for getDeclaredField to find it. Clearing the reference leaves the handler
        // with no activity.
        Field handler = FindPasswordActivity.class.getDeclaredField("resetHandler");
        handler.setAccessible(true);
        Field ref = handler.getType().getDeclaredField("mActivity");
        ref.setAccessible(true);
        ((WeakReference<?>) ref.get(handler.get(activity))).clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later the text is unchanged, so the tick did nothing once the reference was
        // cleared.
        assertEquals("59秒", sendCode.getText().toString());
    }
}
