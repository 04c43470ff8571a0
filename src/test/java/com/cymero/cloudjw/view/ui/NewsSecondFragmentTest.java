/*
 * Exercises the home tab of MainActivity. Before each test, openNewsTab resets the two site
 * globals, builds the activity against the Gateway server, and waits until a NewsSecondFragment
 * exists and its channels have given the pager an adapter. Most checks then read views through
 * find, which looks inside the current fragment's view. The tests cover the header and channel
 * tabs, column jumps over EventBus, the font, message, QR, weather and city controls, back
 * handling and view recreation. After each test the activity controller is destroyed.
 */
package com.cymero.cloudjw.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.WeatherDetailActivity;
import com.cymero.cloudjw.login.LoginActivity;
import com.cymero.cloudjw.model.EventMessage.JumpColumns;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.view.widget.CustomViewPager;
import com.cymero.cloudjw.view.widget.dialog.SwitchIdDialog;
import com.cymero.cloudjw.web.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stub.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class NewsSecondFragmentTest {

    /**
     * Kept so close() can destroy the activity after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Reassigned when the activity replaces the tab (see choosingACitySwitchesTheSite), because
     * find always reads from this instance.
     */
    private NewsSecondFragment fragment;

    @BeforeClass
    public static void gateway() {
        Gateway.start();
    }

    @Before
    public void openNewsTab() {
        // Both are static and the city test changes them, so they are reset before every build;
        // the header assertions are written for site 87.
        Constants.SITE_ID = "87";
        SwitchIdDialog.isHandChangeSite = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // 主界面加载菜单后，首页标签显示 NewsSecondFragment
        waitFor(() -> newsTab() != null);
        fragment = newsTab();
        // The fragment can exist before its channels arrive, and the pager gets its adapter only
        // later, so both waits are needed.
        waitFor(() -> pager().getAdapter() != null);
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Returns the first NewsSecondFragment the manager holds, or null while none has been added;
     * waitFor treats null as not ready.
     */
    private NewsSecondFragment newsTab() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsSecondFragment) {
                return (NewsSecondFragment) f;
            }
        }
        return null;
    }

    /**
     * requireView throws if the fragment has no view yet, so this must run after the waits in
     * openNewsTab.
     */
    private View find(int id) {
        return fragment.requireView().findViewById(id);
    }

    private CustomViewPager pager() {
        return (CustomViewPager) find(R.id.viewpager_main_newspager);
    }

    /**
     * Same polling as await in LoginActivityTest, but capped at 100 rounds of 50 ms, about 5 s.
     * The interrupt is rethrown unchecked so callers need no throws clause.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void headerOfSite87AndTheChannelsFillTheTabs() {
        // The cast to ColorDrawable assumes the header background is a plain colour.
        assertEquals(Color.parseColor("#e42417"), ((ColorDrawable) find(R.id.rl_header_layout).getBackground()).getColor());
        TextView city = (TextView) find(R.id.tv_main_title_city);
        assertEquals("云上硒都", city.getText().toString());
        assertEquals(Color.WHITE, city.getCurrentTextColor()); // 深色头部用白字
        assertEquals(activity.getColor(R.color.xd_tab_bg), ((ColorDrawable) find(R.id.rl_service).getBackground()).getColor());
        // This is the temperature shown before any live weather answer; the weather test relies on
        // the same starting value.
        assertEquals("18℃", ((TextView) find(R.id.news_current_temperature)).getText().toString());

        // Three channels give three pages: index 2 is a web page and index 0 a news list.
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals("服务", pager().getAdapter().getPageTitle(2));
        assertEquals(1, pager().getCurrentItem()); // 默认频道 "本地"
        assertTrue(((FragmentPagerAdapter) pager().getAdapter()).getItem(2) instanceof WebCommonFragment);
        assertTrue(((FragmentPagerAdapter) pager().getAdapter()).getItem(0) instanceof NewsListFragment);
        // 标签：MagicIndicator > CommonNavigator > 标签行
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) find(R.id.tab_layout_main_news_tab)).getChildAt(0)).getChildAt(0);
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Clicking a tab must move the pager, which shows that the indicator and the pager are
        // linked.
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void jumpColumnsSelectsItsChannelElseOpensItsUrl() {
        // Channel id 3 is among the loaded channels, so the pager jumps to its page. The check
        // right after post passes only because the subscriber runs during post, on this thread.
        EventBus.getDefault().post(new JumpColumns("3", "https://gateway.example/page/channel.html"));
        assertEquals(2, pager().getCurrentItem());

        // An id that matches no channel falls back to opening the carried URL in
        // CommonWebActivity.
        EventBus.getDefault().post(new JumpColumns("99", "https://gateway.example/page/other.html"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://gateway.example/page/other.html", intent.getStringExtra("url"));
    }

    @Test
    public void fontToggleSavesTheLargerScaleAndFinishes() {
        // The toggle stores 1.3 under fontScale in the default preferences and finishes the
        // activity; the zero delta demands the exact float.
        find(R.id.iv_font_version).performClick();
        assertEquals(1.3f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("fontScale", 0), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageWhenLoggedOutAsksForLogin() {
        // With nobody logged in, the message icon starts the login screen for result, so only the
        // for-result queue holds it.
        find(R.id.iv_main_title_message).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void qrMenuListsTheConfigAndScanAsksForTheCamera() throws Exception {
        // The assertions below expect the popup to list exactly the two entries of the bean handed
        // to StaticMethod here.
        ShortcutConfigBean config = new ShortcutConfigBean();
        config.data = new ArrayList<>();
        for (String label : new String[]{"扫一扫", "付款码"}) {
            ShortcutConfigBean.DataBean entry = new ShortcutConfigBean.DataBean();
            entry.setLabel(label);
            config.data.add(entry);
        }
        StaticMethod.setConfigBean(config);

        find(R.id.iv_main_title_qr).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) popup.getContentView()).getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("付款码", ((ShortcutConfigBean.DataBean) adapter.getItem(1)).getLabel());

        // Calling the listener for position 0, the scan entry, requests the camera permission with
        // request code 11 and closes the popup.
        adapter.getOnItemClickListener().onItemClick(adapter, popup.getContentView(), 0);
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void backBeforeTheChannelsAndARecreatedViewKeepOnePagePerChannel() {
        // 频道未加载时返回键交给主界面
        NewsSecondFragment early = NewsSecondFragment.newInstance("101");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, early).commitNow();
        assertFalse(early.onBackPress());
        // 视图重建：按缓存的频道重建，每个频道一页
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(3, pager().getAdapter().getCount());
    }

    @Test
    public void weatherClickOpensTheWeatherScreen() {
        // The whole title block opens the weather screen, not only the temperature text.
        find(R.id.main_title_layout).performClick();
        assertEquals(WeatherDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveWeatherAnswerUpdatesTheTextAndIsSaved() {
        // 高德在这里回答 1804、结果为 null：保留上次的天气
        fragment.onWeatherLiveSearched(null, 1804);
        assertEquals("18℃", ((TextView) find(R.id.news_current_temperature)).getText().toString());

        // A live result with code 1000 is accepted: the temperature is shown with ℃ appended, and
        // both temperature and weather are saved to the default preferences.
        LocalWeatherLive live = new LocalWeatherLive();
        live.setWeather("小雨");
        live.setTemperature("21");
        fragment.onWeatherLiveSearched(LocalWeatherLiveResult.createPagedResult(new WeatherSearchQuery("恩施", WeatherSearchQuery.WEATHER_TYPE_LIVE), live), 1000);
        assertEquals("21℃", ((TextView) find(R.id.news_current_temperature)).getText().toString());
        assertEquals("21", PreferenceManager.getDefaultSharedPreferences(activity).getString("temperature", null));
        assertEquals("小雨", PreferenceManager.getDefaultSharedPreferences(activity).getString("weather", null));
    }

    @Test
    public void choosingACitySwitchesTheSite() {
        find(R.id.tv_main_title_city).performClick();
        // The city list dialog does not appear at once, so the test waits for it; item 1 is the
        // second site in the list.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("巴东", dialog.getListView().getAdapter().getItem(1));
        // Choosing an item flags a manual site change, sets SITE_ID to that site's id and stores
        // its name in the site preferences.
        shadowOf(dialog).clickOnItem(1);
        assertTrue(SwitchIdDialog.isHandChangeSite);
        assertEquals("56", Constants.SITE_ID);
        assertEquals("巴东", activity.getSharedPreferences("site", Context.MODE_PRIVATE).getString("site_name", null));
        // 主界面按新站点重建首页
        NewsSecondFragment old = fragment;
        // The old fragment is kept for an identity check: the wait ends only when a different
        // NewsSecondFragment has replaced it.
        waitFor(() -> newsTab() != null && newsTab() != old);
        // find reads from this field, so it must point at the new fragment before the title is
        // checked.
        fragment = newsTab();
        assertEquals("巴东", ((TextView) find(R.id.tv_main_title_city)).getText().toString());
    }
}
