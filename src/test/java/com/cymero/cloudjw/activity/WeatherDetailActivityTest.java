/*
 * Checks the weather detail screen by calling its AMap weather and location callbacks directly.
 * open sets the location client's privacy flags, builds the screen with an optional
 * weatherAddress, and keeps the loading dialog it shows. With an address, the SDK's own failure
 * answer arrives first, so tests wait for it before delivering results. Without an address, the
 * screen waits for a location fix. Results with code 1000 fill the views and the forecast list;
 * failures close the dialog and toast.
 */
package com.cymero.cloudjw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.cymero.cloudjw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {
    private WeatherDetailActivity activity;
    /**
     * The loading dialog shown during setup; tests check when the screen dismisses it.
     */
    private Dialog dialog;

    /** 首页已同意隐私合规后才会打开此页 */
    private void open(String address) {
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherDetailActivity.class);
        activity = Robolectric.buildActivity(WeatherDetailActivity.class, intent.putExtra("weatherAddress", address)).setup().get();
        dialog = ShadowDialog.getLatestDialog();
    }

    /** 无 key、无网络时 SDK 自己以 1804 回调；预报回调关闭加载框 */
    private void awaitSdkAnswer() throws InterruptedException {
        // Waits up to about 5 s (100 × 50 ms) for the dialog to close, idling the main looper so
        // the callback posted there can run.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals("未查询到当前位置天气", ShadowToast.getTextOfLatestToast());
    }

    private void deliverLive(String city) {
        // The screen adds units when it shows these values: 18 becomes 18℃, 东南 becomes 东南风, 3
        // becomes 3级 and 65 becomes 65%.
        LocalWeatherLive live = new LocalWeatherLive();
        live.setWeather("多云");
        live.setTemperature("18");
        live.setWindDirection("东南");
        live.setWindPower("3");
        live.setHumidity("65");
        WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        // 1000 is the success code the screen accepts; anAnswerOtherThan1000Toasts shows that
        // other codes toast instead.
        activity.onWeatherLiveSearched(LocalWeatherLiveResult.createPagedResult(query, live), 1000);
    }

    /**
     * One forecast day. The screen shows night temperature first, so night 14 and day 23 become
     * 14℃/23℃.
     */
    private static LocalDayWeatherForecast day(String date, String night, String dayTemp, String weather) {
        LocalDayWeatherForecast d = new LocalDayWeatherForecast();
        d.setDate(date);
        d.setNightTemp(night);
        d.setDayTemp(dayTemp);
        d.setDayWeather(weather);
        return d;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void addressShowsLiveWeatherAndForecast() throws Exception {
        open("恩施市");
        awaitSdkAnswer();
        // Delivered only after the SDK's own failure answer, so that answer cannot overwrite these
        // values.
        deliverLive("恩施市");
        assertEquals("恩施市", text(activity.getWindow().getDecorView(), R.id.tv_weather_address));
        assertEquals("多云", text(activity.getWindow().getDecorView(), R.id.tv_weather_describe));
        assertEquals("18℃", text(activity.getWindow().getDecorView(), R.id.tv_weather_temperature));
        assertEquals("东南风", text(activity.getWindow().getDecorView(), R.id.tv_weather_win_type));
        assertEquals("3级", text(activity.getWindow().getDecorView(), R.id.tv_weather_win_level));
        assertEquals("65%", text(activity.getWindow().getDecorView(), R.id.tv_weather_humidity));

        LocalWeatherForecast forecast = new LocalWeatherForecast();
        forecast.setWeatherForecast(Arrays.asList(day("2024-05-01", "12", "20", "晴"), day("2024-05-02", "14", "23", "小雨")));
        WeatherSearchQuery query = new WeatherSearchQuery("恩施市", WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        activity.onWeatherForecastSearched(LocalWeatherForecastResult.createPagedResult(query, forecast), 1000);
        RecyclerView list = activity.findViewById(R.id.rv_weather_forecast);
        // RecyclerView creates item views only on measure and layout, so the list is laid out at
        // 480×800 before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("2024-05-02", text(list.getChildAt(1), R.id.item_weather_time));
        assertEquals("14℃/23℃", text(list.getChildAt(1), R.id.item_weather_temperature));
        assertEquals("小雨", text(list.getChildAt(1), R.id.item_weather_discribe));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAddressTheLocationFixIsSearched() throws Exception {
        // With no address, the dialog stays up until a location fix arrives.
        open(null);
        assertTrue(dialog.isShowing());
        AMapLocation location = new AMapLocation("");
        // Error code 0 marks a successful fix. The address shown is the city and the district
        // joined by one space.
        location.setErrorCode(0);
        location.setCity("恩施土家族苗族自治州");
        location.setDistrict("恩施市");
        activity.onLocationChanged(location);
        awaitSdkAnswer();
        deliverLive("恩施市");
        assertEquals("恩施土家族苗族自治州 恩施市", text(activity.getWindow().getDecorView(), R.id.tv_weather_address));
    }

    @Test
    public void aFailedLocationClosesTheDialogAndToasts() {
        open(null);
        assertTrue(dialog.isShowing());
        AMapLocation location = new AMapLocation("");
        // A permission failure closes the dialog at once and shows the same toast as a failed
        // search.
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        activity.onLocationChanged(location);
        assertFalse(dialog.isShowing());
        assertEquals("未查询到当前位置天气", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerOtherThan1000Toasts() throws Exception {
        open("恩施市");
        awaitSdkAnswer();
        // Clears the toast left by the SDK answer, so each assertion sees a toast from the call
        // just made.
        ShadowToast.reset();
        // Any code other than 1000, here 1802 with a null result, toasts for both the live and the
        // forecast callback.
        activity.onWeatherLiveSearched(null, 1802);
        assertEquals("未查询到当前位置天气", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.onWeatherForecastSearched(null, 1802);
        assertEquals("未查询到当前位置天气", ShadowToast.getTextOfLatestToast());
    }
}
