/*
 * Hosts WebCommonFragment in a bare AppCompatActivity and talks to it as its page would, through
 * the NativeSupportJs object registered under the name bd. Each request is a JSON string naming a
 * callback, plus an integer flag. The fragment answers by evaluating JavaScript that calls that
 * function, and answer idles the main looper, checks the script and decodes its argument. The
 * tests cover the loaded link, login state, package and version queries, unknown flags, login
 * results, scanning, fingerprint, location and title requests.
 */
package com.cymero.cloudjw.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.base.web.js.NativeSupportJs;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;

import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebCommonFragmentTest {

    private static final String LINK = "https://gateway.example/page/service";
    /**
     * Shaped like the Gateway login reply: code 200, then data holding an id, a token and a nested
     * user.
     */
    private static final String USER = "{\"code\":200,\"data\":{\"id\":\"1001\",\"token\":\"t\",\"user\":{\"id\":\"1001\",\"name\":\"张三\"}}}";

    private AppCompatActivity activity;
    private WebCommonFragment fragment;
    private ShadowWebView web;
    private NativeSupportJs bd;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = WebCommonFragment.newInstance(LINK, 1);
        // commitNow means the view exists on return, so the web view and its bridge can be read
        // immediately.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        web = shadowOf((WebView) fragment.requireView().findViewById(R.id.wv_web_common));
        bd = (NativeSupportJs) web.getJavascriptInterface("bd");
    }

    /** 以页面的方式调用 bd，返回页面回调收到的数据 */
    private JSONObject call(String callback, String extra, int flag) throws Exception {
        // The request is built as text, so extra must be empty or begin with a comma, as in
        // ,"url":"...".
        bd.bdInterFaceMethod("{\"callback\":\"" + callback + "\"" + extra + "}", flag);
        return answer(callback);
    }

    private JSONObject answer(String callback) throws Exception {
        // Idling first lets any script the bridge posted to the main thread run before the last
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(callback + "("));
        // The argument is a quoted JavaScript string. For the script cb("{\"code\":-1}"), the
        // substring from index 3 to one before the end is that literal; JSONTokener unquotes it to
        // {"code":-1}, and fastjson parses the result. An unquoted object argument would fail the
        // String cast.
        return JSON.parseObject((String) new JSONTokener(js.substring(callback.length() + 1, js.length() - 1)).nextValue());
    }

    @Test
    public void loadsItsLinkAndRegistersTheBridge() {
        assertEquals(LINK, web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("bd") instanceof NativeSupportJs);
    }

    @Test
    public void answersLoginStatePackageVersionAndUnknownFlags() throws Exception {
        // Login state comes from ShareConstantsValue: the not-logged-in message first, then the
        // saved user's id once USER is stored.
        assertEquals("用户未登录", call("cb", "", 100010).getString("message"));
        ShareConstantsValue.getInstance().upDataConstantsValue(activity, USER);
        assertEquals("1001", call("cb", "", 100010).getJSONObject("data").getString("id"));

        assertEquals("com.cymero.cloudjw", call("cb", "", 100016).getString("data"));
        assertEquals("2.0.0", call("cb", "", 100032).getJSONObject("data").getString("version"));

        // A flag the bridge does not handle still gets a callback, with code -1.
        JSONObject unknown = call("cb", "", 100099);
        assertEquals(-1, unknown.getIntValue("code"));
        assertEquals("唤起失败", unknown.getString("message"));
    }

    @Test
    public void loginResultForwardedToTheFragmentReachesThePage() throws Exception {
        // Flag 100012 records onUser. The fragment then receives the login result directly, as
        // request 1005 with result 1010, the codes LoginActivityTest checks.
        bd.bdInterFaceMethod("{\"callback\":\"onUser\"}", 100012);
        fragment.onActivityResult(1005, 1010, new Intent().putExtra("USER_INFO", USER));
        assertEquals("张三", answer("onUser").getJSONObject("data").getJSONObject("user").getString("name"));
    }

    @Test
    public void scanOpensTheScannerAndFingerprintAnswers() throws Exception {
        // Flag 100013 opens the scanner activity with a plain start.
        bd.bdInterFaceMethod("{\"callback\":\"cb\"}", 100013);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefinedActivity.class.getName(), scan.getComponent().getClassName());

        assertEquals("支持指纹识别", call("cb", "", 100028).getString("message"));
    }

    @Test
    public void fingerprintPromptOpeningIsNoSuccessAndAnErrorIsAFailure() throws Exception {
        // Opening the prompt alone must not report success; a null script means nothing was
        // evaluated at all.
        bd.bdInterFaceMethod("{\"callback\":\"fp\"}", 100027);
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js == null || !js.contains("验证成功"));
        // The callback is reached through private fields so the test can raise a lockout error,
        // which must answer fp with success false.
        BiometricPrompt.AuthenticationCallback prompt = ReflectionHelpers.getField(ReflectionHelpers.getField(bd, "mGoldfinger"), "biometricCallback");
        prompt.onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "锁定");
        assertFalse(answer("fp").getBooleanValue("success"));
    }

    @Test
    public void failedLocationAnswersThePageAndClosingReleasesTheClient() throws Exception {
        bd.bdInterFaceMethod("{\"callback\":\"loc\"}", 100019);
        AMapLocationClient client = ReflectionHelpers.getField(bd, "mLocationClient");
        List<AMapLocationListener> listeners = ReflectionHelpers.getField(ReflectionHelpers.getField(client, "b"), "e");
        // Waits up to 100 rounds of 50 ms, without idling the looper, for the list to hold an
        // entry, because get(0) would throw on an empty list.
        for (int i = 0; i < 100 && listeners.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // A location carrying error code 12 must be answered as a failure.
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(12);
        listeners.get(0).onLocationChanged(failed);
        assertFalse(answer("loc").getBooleanValue("success"));

        // Removing the fragment must stop the location client; the loop gives it about 5 s.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        for (int i = 0; i < 100 && client.isStarted(); i++) {
            Thread.sleep(50);
        }
        assertFalse(client.isStarted());
    }

    @Test
    public void titleWithoutCallbackDoesNothing() {
        // Flag 100023 with visible 0 must evaluate no script and must leave the fragment attached.
        bd.bdInterFaceMethod("{\"callback\":\"cb\",\"visible\":0}", 100023);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(web.getLastEvaluatedJavascript());
        assertTrue(fragment.isAdded());
    }
}
