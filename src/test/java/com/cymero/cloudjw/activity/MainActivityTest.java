/*
 * Robolectric tests for MainActivity's start-up against the Gateway. They cover the bottom menu
 * and its cached copy, the init page cache, dynamic shortcuts, the site switch offered after a
 * location, deep links, answers after destroy and opening from a notification. waitFor polls until
 * work posted to the main looper has reached the expected state.
 */
package com.cymero.cloudjw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.web.CommonWebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cn.hutool.core.io.FileUtil;
import stub.gateway.Gateway;

/**
 * Every test builds a new MainActivity, but the static site id and the Gateway's settings carry
 * across tests, which is why reset sets them before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the Gateway once for the class; reset calls start again before each test and uses its
     * result, so start must work when called more than once.
     */
    @BeforeClass
    public static void startGateway() {
        Gateway.start();
    }

    @Before
    public void reset() {
        // A test switches the static site id to 56, so it is set back here; the splash cache file
        // name used below ends in this id.
        Constants.SITE_ID = "87";
        Gateway.start().setShortcuts(true);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 s. Each round sleeps for background work and
        // then runs what it posted to the paused main looper, and the final assert fails the test
        // if the condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Assumes each menu child is a TextView; the cast throws otherwise.
     */
    private static String tab(LinearLayout menu, int i) {
        return ((TextView) menu.getChildAt(i)).getText().toString();
    }

    private static Set<String> shortcutIds(MainActivity activity) {
        Set<String> ids = new HashSet<>();
        // Reads the dynamic shortcuts that Robolectric's ShortcutManager recorded and collects
        // their ids, so order and duplicates do not matter.
        for (ShortcutInfo info : activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(info.getId());
        }
        return ids;
    }

    /**
     * The first start fills the menu and writes the cache file; seeing the edited label 办事 after
     * onStart proves the shown menu came from the file.
     */
    @Test
    public void menusAreShownCachedAndKeptWhileUnchanged() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = activity.findViewById(R.id.ll_main_bottom_menu);
        waitFor(() -> menu.getChildCount() == 2);
        assertEquals("首页", tab(menu, 0));
        assertEquals("服务", tab(menu, 1));
        File cache = new File(activity.getFilesDir(), Constants.FILE_ROOT + "/menusConfig");
        assertTrue(cache.exists());
        // 缓存的 timestamp 仍是当前的：服务端答 2000，沿用缓存中的菜单
        FileUtil.writeUtf8String(FileUtil.readUtf8String(cache).replace("服务", "办事"), cache);
        // onStart is called on the presenter directly, so the menu check runs again without
        // restarting the activity.
        activity.mainPresenter.onStart();
        waitFor(() -> tab(menu, 1).equals("办事"));
    }

    /**
     * Covers three paths: the first start fetches and writes the splash file, a read failure
     * fetches it again, and the next start shows the page from the file until a click hides it.
     */
    @Test
    public void initPageIsCachedAndReadFromTheFileOnTheNextStart() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        File splash = new File(first.getFilesDir(), Constants.FILE_ROOT + "/splashData87");
        waitFor(splash::exists);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_main_init_page).getVisibility());
        // 读不出缓存文件：重新取启动页
        splash.delete();
        // After the file is deleted, calling readFileFail directly must make the presenter fetch
        // the data and write the file again.
        first.mainPresenter.readFileFail("", 1);
        waitFor(splash::exists);
        // 下次启动直接读缓存文件显示，点击后消失
        View page = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.iv_main_init_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        page.performClick();
        // A click hides the page with GONE, so it no longer takes space.
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void configuredShortcutsBecomeTheDynamicShortcuts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ids are the configured shortcut names, and waitFor passes only when these two ids
        // are all the dynamic shortcuts.
        waitFor(() -> shortcutIds(activity).equals(Set.of("扫一扫", "付款码")));
    }

    @Test
    public void withoutConfiguredShortcutsTheTwoFixedOnesAreSet() throws Exception {
        // Turns configured shortcuts off for this test only; reset turns them on again before the
        // next test.
        Gateway.start().setShortcuts(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without configured shortcuts, the activity sets exactly the two fixed ids payCode and
        // scan.
        waitFor(() -> shortcutIds(activity).equals(Set.of("payCode", "scan")));
    }

    @Test
    public void aLocationInAnotherSitesAreaOffersThatSiteAndCommitSwitches() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An AMapLocation with an empty provider and only an ad code set is given to the presenter
        // directly, so no real location service takes part.
        AMapLocation location = new AMapLocation("");
        location.setAdCode("422823");
        activity.mainPresenter.onLocationChanged(location);
        // The dialog appears asynchronously, so the test waits until the latest dialog is a shown
        // AppCompat AlertDialog whose message names 巴东.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("巴东"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Committing must set the static site id and store both the id and the name in the site
        // preferences.
        assertEquals("56", Constants.SITE_ID);
        SharedPreferences site = activity.getSharedPreferences("site", 0);
        assertEquals("56", site.getString("site_id", null));
        assertEquals("巴东", site.getString("site_name", null));
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        // An outLink whose link is on the gateway host opens CommonWebActivity with that link as
        // the url extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/outLink?link=https://gateway.example/page/a.html"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://gateway.example/page/a.html", started.getStringExtra("url"));
        // 别的网站的链接不打开
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/outLink?link=https://www.example.com/a.html")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/outLink?params={\"url\":\"https://www.example.com/b.html\"}")));
        // getNextStartedActivity removes each intent it returns, so null here means neither of the
        // two links above started anything.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // payQrcode needs no query and opens PayMentCodeActivity at once.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/payQrcode")));
        assertEquals(PayMentCodeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // contentId：取内容详情，视频打开 VideoActivity
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/outLink?contentId=1")));
        // The one-element array lets the lambda keep the intent once found, because the screen
        // starts only after the content request has answered.
        Intent[] video = new Intent[1];
        // Once video[0] is set, the || short-circuits and no further intents are taken.
        waitFor(() -> video[0] != null || (video[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        assertEquals(VideoActivity.class.getName(), video[0].getComponent().getClassName());
        assertEquals(1, video[0].getIntExtra("contentId", -1));
        // 没有相机权限：先申请（11）
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/outLink?isScan=true")));
        // Camera permission was never granted, so the scan link asks for it with request code 11
        // instead of opening a screen.
        assertEquals(11, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void answersAfterTheScreenIsClosedAreDropped() throws Exception {
        // The activity is created and destroyed at once; the test checks that the splash file is
        // still written and that nothing fails when the answer arrives after destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().destroy();
        waitFor(() -> new File(controller.get().getFilesDir(), Constants.FILE_ROOT + "/splashData87").exists());
    }

    @Test
    public void aNotificationOpenJumpsToItsPageAndIsReported() {
        // The JMessageExtra JSON holds a message id, a rom type and extras with a title and
        // webUrl; the webUrl becomes the url of the opened CommonWebActivity.
        Intent open = new Intent().putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"rom_type\":1,"
                + "\"n_extras\":{\"title\":\"通知\",\"webUrl\":\"https://gateway.example/page/n.html\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://gateway.example/page/n.html", started.getStringExtra("url"));
        // Opening the notification is logged under the JPushInterface tag, and the first entry
        // must contain the message id m1.
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").get(0).msg.contains("m1"));
    }
}
