/*
 * Opens CommonWebActivity with a url extra and drives its NativeInterFace bridge as a page would,
 * sending JSON requests and integer flags. The bridge is registered as bd on the web view inside
 * fl_common_web. call always names the callback cb, and answer decodes the string argument of the
 * last evaluated script without idling the main looper first. The tests cover login state,
 * signing, version and app info, font scale, opening a new page, login results, location, the pay
 * code, print and face data checks, and audio playback in set HTML.
 */
package com.cymero.cloudjw.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.login.LoginActivity;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.web.newsupport.NativeInterFace;

import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static final String URL = "https://gateway.example/page/news";
    private static final String USER = "{\"code\":200,\"data\":{\"id\":\"1001\",\"token\":\"t\",\"user\":{\"id\":\"1001\",\"name\":\"张三\"}}}";

    private ActivityController<CommonWebActivity> controller;
    private CommonWebActivity activity;
    private ShadowWebView web;
    private NativeInterFace bd;

    @Before
    public void open() {
        // setup runs the whole create-to-resume cycle, so the web view can be taken as the
        // container's first child as soon as it returns.
        controller = Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("url", URL)).setup();
        activity = controller.get();
        FrameLayout container = activity.findViewById(R.id.fl_common_web);
        web = shadowOf((WebView) container.getChildAt(0));
        bd = (NativeInterFace) web.getJavascriptInterface("bd");
    }

    /** 以页面的方式调用 bd，返回页面 cb 收到的数据 */
    private JSONObject call(String extra, int flag) throws Exception {
        bd.bdInterFaceMethod("{\"callback\":\"cb\"" + extra + "}", flag);
        return answer("cb");
    }

    private JSONObject answer(String callback) throws Exception {
        // Reads whatever script was evaluated last, so the bridge call it checks must come right
        // before it, with nothing else evaluated in between.
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(callback + "("));
        return JSON.parseObject((String) new JSONTokener(js.substring(callback.length() + 1, js.length() - 1)).nextValue());
    }

    @Test
    public void loadsItsUrlAndRegistersTheBridge() {
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("bd") instanceof NativeInterFace);
    }

    @Test
    public void loginStateFollowsTheSavedUser() throws Exception {
        JSONObject out = call("", 100010);
        assertEquals(-1, out.getIntValue("code"));
        assertEquals("用户未登录", out.getString("message"));

        // Storing USER through ShareConstantsValue is enough for the same flag to answer code 200
        // with that user.
        ShareConstantsValue.getInstance().upDataConstantsValue(activity, USER);
        out = call("", 100010);
        assertEquals(200, out.getIntValue("code"));
        assertEquals("张三", out.getJSONObject("data").getJSONObject("user").getString("name"));
    }

    @Test
    public void answersSignVersionAppInfoAndUnknownFlags() throws Exception {
        // The sign comes back as a JSON string nested in data and is parsed a second time; only
        // its Authorization length, 64, is checked.
        JSONObject sign = JSON.parseObject(call(",\"a\":\"1\"", 100018).getJSONObject("data").getString("sign"));
        assertEquals(64, sign.getString("Authorization").length());

        JSONObject version = call("", 100032);
        assertEquals("获取成功", version.getString("message"));
        assertEquals("2.0.0", version.getJSONObject("data").getString("version"));

        JSONObject appInfo = call("", 100041).getJSONObject("data");
        // appId is the application's package name.
        assertEquals("com.cymero.cloudjw", appInfo.getString("appId"));
        assertEquals("87", appInfo.getString("currentSiteId"));

        assertEquals("唤起成功", call("", 100039).getString("message"));

        JSONObject unknown = call("", 100099);
        assertEquals(-1, unknown.getIntValue("code"));
        assertEquals("唤起失败", unknown.getString("message"));

        // An empty request makes the method return the exception's text rather than throw it.
        assertEquals("java.lang.NullPointerException", bd.bdInterFaceMethod("", 100010));
    }

    @Test
    public void bigFontFollowsTheSavedFontScale() throws Exception {
        assertFalse(call("", 100042).getJSONObject("data").getBooleanValue("openBigFont"));
        // commit writes synchronously, so the next call already sees 1.3, the scale the news
        // fragment's font toggle saves.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putFloat("fontScale", 1.3f).commit();
        assertTrue(call("", 100042).getJSONObject("data").getBooleanValue("openBigFont"));
    }

    @Test
    public void newPageOpensAnotherWebPageAndClosesThisOne() throws Exception {
        // Flag 100015 answers code 200, starts a new CommonWebActivity for the given url and
        // finishes this one.
        assertEquals(200, call(",\"url\":\"https://gateway.example/page/next\"", 100015).getIntValue("code"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://gateway.example/page/next", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginResultIsHandedToThePage() throws Exception {
        bd.bdInterFaceMethod("{\"callback\":\"onUser\"}", 100012);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // receiveResult delivers the login result to this activity as the framework would, and the
        // page's onUser callback then gets the user from USER_INFO.
        shadowOf(activity).receiveResult(login, 1010, new Intent().putExtra("USER_INFO", USER));
        assertEquals("1001", answer("onUser").getJSONObject("data").getString("id"));
    }

    @Test
    public void locationFailedOrFoundAnswersThePageAndClosingReleasesTheClient() throws Exception {
        bd.bdInterFaceMethod("{\"callback\":\"loc\"}", 100019);
        AMapLocationClient client = ReflectionHelpers.getField(bd, "mLocationClient");
        List<AMapLocationListener> listeners = ReflectionHelpers.getField(ReflectionHelpers.getField(client, "b"), "e");
        // Unlike the fragment test, this wait idles the main looper each round while the listener
        // list stays empty.
        for (int i = 0; i < 100 && listeners.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(12);
        listeners.get(0).onLocationChanged(failed);
        assertFalse(answer("loc").getBooleanValue("success"));
        // A failure followed by a fix on the same listener shows that the page is answered for
        // each update, with the city taken from the location.
        AMapLocation fix = new AMapLocation("");
        fix.setCity("恩施");
        listeners.get(0).onLocationChanged(fix);
        assertEquals("恩施", answer("loc").getJSONObject("data").getString("city"));

        // Destroying the activity must stop the location client within about 5 s.
        controller.destroy();
        for (int i = 0; i < 100 && client.isStarted(); i++) {
            Thread.sleep(50);
        }
        assertFalse(client.isStarted());
    }

    @Test
    public void payCodeLoggedOutGoesToLogin() {
        // Nobody is logged in, so the pay code request goes to the login screen instead.
        bd.bdInterFaceMethod("{\"callback\":\"cb\"}", 100030);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void printAndFaceCollectCheckTheirData() throws Exception {
        // Each request carries too little data and is answered with a message naming what is
        // missing.
        assertEquals("缺少打印数据", call(",\"printerTemplate\":\"1\",\"printerData\":\"\"", 100040).getString("message"));
        assertEquals("缺少token", call("", 100043).getString("message"));
    }

    @Test
    public void pageWithAudioBeforeVideoPlaysTheAudio() {
        bd.setHtmlContent("<p><audio src=\"a.mp3\"></audio><video src=\"v.mp4\"></video></p>");
        // idleFor advances the looper clock by 500 ms so that work posted with a delay up to then
        // runs; the page must then be told to play its first audio element.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(web.getLastEvaluatedJavascript().contains("getElementsByTagName('audio')[0].play()"));
    }
}
