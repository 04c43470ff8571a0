/*
 * Drives the video detail screen under Robolectric against the local Gateway, which the class
 * starts once before any test. Most tests enter the screen the way the app does. detail asks
 * StaticMethod.GetContentDetail to resolve a content id and returns the Intent it starts, and open
 * builds VideoActivity from that Intent for content 1. Network answers reach the UI later, so
 * waitFor polls while idling the main looper. collects reads the server-side collection list so
 * like taps can be checked on both sides, and login stores the USER response in
 * ShareConstantsValue for the like, comment and bridge paths.
 */
package com.cymero.cloudjw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.login.LoginActivity;
import com.cymero.cloudjw.model.EventMessage;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.web.CloudJsInterFace;
import com.cymero.cloudjw.web.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.gateway.Gateway;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Login response with code 200 for user 1001. login stores it, and it is also sent back as the
     * USER_INFO extra of a login result, so the stored user and the returned user agree.
     */
    private static final String USER = "{\"code\":200,\"message\":\"登录成功\",\"data\":{\"id\":\"1001\",\"token\":\"t\","
            + "\"user\":{\"id\":\"1001\",\"name\":\"张三\",\"phone\":\"13800000001\",\"avatar\":\"a.png\"}}}";

    @BeforeClass
    public static void gateway() {
        Gateway.start();
    }

    /**
     * Polls the condition up to 100 times with 50 ms sleeps, about 5 seconds in total. After each
     * sleep it idles the main looper so callbacks posted there get to run. The final assert fails
     * the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs the app's content lookup from a bare host Activity and waits until it records a started
     * activity. peek only checks without consuming, and getNextStartedActivity then removes and
     * returns that Intent.
     */
    private static Intent detail(String contentId) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StaticMethod.GetContentDetail(host, contentId, null, null);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Opens the video screen for content 1 through the same lookup the app uses, so the Intent
     * carries the extras taken from the server answer.
     */
    private static VideoActivity open() throws InterruptedException {
        return Robolectric.buildActivity(VideoActivity.class, detail("1")).setup().get();
    }

    /**
     * The page's WebView is expected as child 0 of fl_web_container; any other first child makes
     * this cast throw.
     */
    private static WebView web(VideoActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.fl_web_container)).getChildAt(0);
    }

    /**
     * Synchronous OkHttp call that returns the raw collection-list body for user 1001. Tests look
     * for the quoted id "1" in it to tell whether content 1 is collected.
     */
    private static String collects() throws Exception {
        return new OkHttpClient().newCall(new Request.Builder()
                .url("https://gateway.example/app/v1/collect/list?userId=1001").build()).execute().body().string();
    }

    /**
     * After this the stored user model holds the user from USER, which is what the bridge later
     * returns for flag 10010.
     */
    private static void login() {
        ShareConstantsValue.getInstance().upDataConstantsValue(BdApplication.getAppContext(), USER);
    }

    /**
     * Keeps the last EventMessage.JumpColumns delivered while registered, so a test can read it
     * after unregistering.
     */
    public static class ColumnSubscriber {
        EventMessage.JumpColumns event;

        @Subscribe
        public void onJump(EventMessage.JumpColumns event) {
            this.event = event;
        }
    }

    @Test
    public void contentDetailOpensTheVideoPageWithItsPageBridgeAndCommentCount() throws Exception {
        Intent intent = detail("1");
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // contentId travels as an int extra, although the lookup was given the string "1".
        assertEquals(1, intent.getIntExtra("contentId", -1));
        assertEquals("https://gateway.example/media/1.mp4", intent.getStringExtra("videoUrl"));
        assertEquals("茶农忙采春茶", intent.getStringExtra("describe"));

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("https://gateway.example/page/content.html?id=1", shadowOf(web(activity)).getLastLoadedUrl());
        // assertSame proves that the "bd" interface in the WebView is the activity's own
        // CloudJsInterFace instance, not another copy.
        assertSame(activity.getmCloudJsInterFace(), shadowOf(web(activity)).getJavascriptInterface("bd"));
        TextView count = activity.findViewById(R.id.tv_bottom_comments);
        // The count is filled in some time after setup, so the test waits for the text to become 3
        // instead of reading it at once.
        waitFor(() -> "3".equals(count.getText().toString()));
    }

    @Test
    public void otherContentsOpenAsWebPagesColumnsJumpAndFailuresToast() throws Exception {
        Intent intent = detail("2");
        // Content 2 resolves to a plain web page, so the lookup starts CommonWebActivity with the
        // page URL instead of the video screen.
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://gateway.example/page/content.html?id=2", intent.getStringExtra("url"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Content 99 makes the lookup fail, and the assertion below checks the text of the failure
        // toast.
        StaticMethod.GetContentDetail(host, "99", null, null);
        waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));

        ColumnSubscriber subscriber = new ColumnSubscriber();
        // The subscriber is registered only around the call. Reading the event after unregister
        // works because dealPageJump's post reaches the subscriber before the call returns.
        EventBus.getDefault().register(subscriber);
        // A column item becomes a JumpColumns event. Its channel id comes from channelId and its
        // url comes from webUrl.
        StaticMethod.dealPageJump(host, JSON.parseObject("{\"type\":\"column\",\"channelId\":\"2\",\"webUrl\":\"u\"}", ListBean.class));
        EventBus.getDefault().unregister(subscriber);
        assertEquals("2", subscriber.event.getChannelId());
        assertEquals("u", subscriber.event.getUrl());
    }

    @Test
    public void likeStateIsReadAfterSignInAndOnOpeningATapLikesOrUnlikes() throws Exception {
        VideoActivity activity = open();
        ImageView like = activity.findViewById(R.id.iv_bottom_like);
        // Tapping like while logged out starts the login screen. Its Intent is kept so the result
        // can be delivered against it.
        like.performClick();
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        // 登录期间此内容已在收藏中：登录返回后显示已赞
        login();
        // Adds content 1 to user 1001's collection directly on the server, so the state the screen
        // reads after sign-in is already liked.
        new OkHttpClient().newCall(new Request.Builder().url("https://gateway.example/app/v1/collect/add")
                .post(new FormBody.Builder().add("userId", "1001").add("contentId", "1").build()).build()).execute().close();
        // Request code 1010 with a USER_INFO extra is the login result the activity answers by
        // reading the like state again.
        shadowOf(activity).receiveResult(toLogin, 1010, new Intent().putExtra("USER_INFO", USER));
        waitFor(like::isSelected);

        // Each tap flips both the icon and the server list: unlike removes content 1 and toasts,
        // and like adds it back.
        like.performClick();
        waitFor(() -> !like.isSelected());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(collects().contains("\"1\""));
        like.performClick();
        waitFor(like::isSelected);
        assertTrue(collects().contains("\"1\""));

        // 关闭后重新打开：已赞，再点取消
        activity.finish();
        // A fresh VideoActivity reads the like state as it opens, with no login result involved.
        ImageView reopened = open().findViewById(R.id.iv_bottom_like);
        waitFor(reopened::isSelected);
        reopened.performClick();
        waitFor(() -> !reopened.isSelected());
        assertFalse(collects().contains("\"1\""));

        // Still signed in, so the comment bar opens CommentsDialogActivity for content 1 rather
        // than login.
        activity.findViewById(R.id.commom_detail_ll).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsDialogActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("contentId", -1));
    }

    @Test
    public void loggedOutLikeAndCommentGoToLoginOtherButtonsStillWork() throws Exception {
        VideoActivity activity = open();
        // Logged out, the like tap goes to login and leaves the icon unselected; the comment bar
        // below does the same.
        activity.findViewById(R.id.iv_bottom_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.findViewById(R.id.iv_bottom_like).isSelected());
        activity.findViewById(R.id.commom_detail_ll).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Leaving a message needs no sign-in and opens AllCommentActivity for content 1.
        activity.findViewById(R.id.iv_leave_message).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("contentId", -1));

        // 分享：链接加上 appid 交给系统分享面板
        activity.findViewById(R.id.iv_bottom_share).performClick();
        // The started Intent is the chooser, and the share Intent itself is its EXTRA_INTENT. Only
        // the end of the text is checked, so any prefix before the link is allowed.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://gateway.example/page/content.html?id=1&appid=com.cj.yun.xd"));

        activity.findViewById(R.id.iv_web_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageGetsItsLocationAndTheUserAfterTheSignInItAskedFor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        VideoActivity activity = open();
        WebView web = web(activity);
        // Flag 10025 asks the bridge for a location with callback onLocation. The answer is not
        // returned here; it is evaluated later as JavaScript.
        activity.getmCloudJsInterFace().bdInterFaceMethod("{\"callback\":\"onLocation\"}", 10025);
        // 桥交给 AMap 客户端的监听（构造时一个，10025 又一个）
        List<AMapLocationListener> listeners = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity.getmCloudJsInterFace(), "mLocationClient"), "b"), "e");
        // The second listener comes from the 10025 call and may appear a little later, so the test
        // waits for the count to reach 2.
        waitFor(() -> listeners.size() == 2);
        AMapLocation fix = new AMapLocation("");
        fix.setCity("恩施土家族苗族自治州");
        fix.setLatitude(30.27);
        // Handing the fix straight to that listener makes the bridge call onLocation(...) in the
        // WebView, with the city and the latitude in its argument.
        listeners.get(1).onLocationChanged(fix);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onLocation(") && js.contains("恩施土家族苗族自治州") && js.contains("30.27"));

        // Flag 10012 asks for the user; while logged out it starts login instead of answering.
        activity.getmCloudJsInterFace().bdInterFaceMethod("{\"callback\":\"onUser\"}", 10012);
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        login();
        // After the 1010 login result the pending onUser call is answered. The user model is
        // serialised with fastjson and passed as one quoted JavaScript string, which is why the
        // expected text uses JSONObject.quote.
        shadowOf(activity).receiveResult(toLogin, 1010, new Intent().putExtra("USER_INFO", USER));
        String user = JSON.toJSONString(ShareConstantsValue.getInstance().getmUserInfoModel());
        assertEquals("onUser(" + org.json.JSONObject.quote(user) + ")", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(user.contains("张三"));
    }

    @Test
    public void emptyVideoUrlToasts() {
        // No videoUrl extra is given, only the page URL, and setup toasts about the missing video.
        Intent intent = new Intent(BdApplication.getAppContext(), VideoActivity.class)
                .putExtra("contentId", 1).putExtra("webUrl", "https://gateway.example/page/content.html?id=1");
        Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerHeightFollowsTallVideosUpToHalfTheDisplay() throws Exception {
        VideoActivity activity = open();
        VideoView player = activity.findViewById(R.id.player);
        // The layout height before any video size is known is the baseline for the wide case.
        int height = player.getLayoutParams().height;
        player.onVideoSizeChanged(1920, 1080);
        // Each size is reported first, and then the playing state is driven; the layout is checked
        // after that state change.
        activity.onPlayStateChanged(VideoView.STATE_PLAYING);
        assertEquals(height, player.getLayoutParams().height);
        assertEquals(DensityUtils.getDisplayWidth(activity), player.getLayoutParams().width);

        // A 720×1280 video is taller than wide, so the height becomes half the display height, for
        // example 640 px on a 1280 px tall display. The earlier 1920×1080 video kept the original
        // height and spanned the display width.
        player.onVideoSizeChanged(720, 1280);
        activity.onPlayStateChanged(VideoView.STATE_PLAYING);
        assertEquals(DensityUtils.getDisplayHeight(activity) / 2, player.getLayoutParams().height);
    }

    @Test
    public void pageBridgeAnswersItsFlags() throws Exception {
        VideoActivity activity = open();
        WebView web = web(activity);
        CloudJsInterFace bd = (CloudJsInterFace) shadowOf(web).getJavascriptInterface("bd");
        String cb = "{\"callback\":\"cb\"}";

        // getUserInfo answers with a not-logged-in message while no user is stored.
        assertTrue(CloudJsInterFace.getUserInfo().contains("用户未登录"));
        // Flag 10010 both returns the user JSON and calls back with it. Logged out, both are the
        // empty string, so the callback is cb("").
        assertEquals("", bd.bdInterFaceMethod(cb, 10010));
        assertEquals("cb(\"\")", shadowOf(web).getLastEvaluatedJavascript());
        login();
        String user = bd.bdInterFaceMethod(cb, 10010);
        assertTrue(user.contains("张三"));
        assertEquals("cb(" + org.json.JSONObject.quote(user) + ")", shadowOf(web).getLastEvaluatedJavascript());
        // Flag 10011 signs the user out and needs no callback payload.
        bd.bdInterFaceMethod("", 10011);
        assertFalse(ShareConstantsValue.getInstance().getIsLogin());

        // Flag 10018 returns a JSON object that includes an Authorization key.
        assertTrue(JSON.parseObject(bd.bdInterFaceMethod("{\"contentId\":\"1\"}", 10018)).containsKey("Authorization"));
        bd.bdInterFaceMethod("{\"callback\":\"ver\"}", 10032);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Flag 10032 answers through the callback with a payload containing 2.0.0 and 200.
        assertTrue(js, js.startsWith("ver(") && js.contains("2.0.0") && js.contains("200"));
        // An unknown flag such as 10101 returns an error message and makes no callback.
        assertEquals("flag参数不合法", bd.bdInterFaceMethod(cb, 10101));

        // Flag 10015 opens the given URL in CommonWebActivity and finishes the video screen.
        bd.bdInterFaceMethod("{\"url\":\"https://gateway.example/page/a.html\"}", 10015);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://gateway.example/page/a.html", page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
