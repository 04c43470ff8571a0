/*
 * Shows live weather and a daily forecast for a place. The place is the weatherAddress extra, or,
 * when that extra is missing or empty, the district from a one-shot device location. initView
 * shows a loading dialog and starts the lookup, and getCurrentWeather sends separate asynchronous
 * live and forecast queries that both report back to this activity. The live callback fills the
 * text views and shows mCity as the address; the forecast callback fills the list and closes the
 * dialog.
 */
package com.cymero.cloudjw.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.view.widget.dialog.LoadingDialog;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Listens to both location and weather-search results itself, so every query result lands in the
 * callbacks below.
 */
public class WeatherDetailActivity extends BaseActivity implements AMapLocationListener, WeatherSearch.OnWeatherSearchListener {
    private TextView mWeatherAddress;
    private TextView mWeatherDescribe;
    private TextView mWeatherTemperature;
    private TextView mWeatherWindType;
    private TextView mWeatherWindLevel;
    private TextView mWeatherHumidity;
    private RecyclerView mForecastRecycle;
    private LoadingDialog mLoadingDialog;
    /**
     * Address text shown by the live result: the passed address as is, or city and district joined
     * by a space after location; stays empty if neither is set.
     */
    private String mCity = "";
    /**
     * Created only on the location path and torn down in onDestroy.
     */
    private AMapLocationClient locationClient;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initView() {
        //加载dialog
        mLoadingDialog = new LoadingDialog(this);
        // The dialog is shown before the queries start and is dismissed by the forecast callback,
        // whatever its result, or when the location fails.
        mLoadingDialog.show();
        startGetWeather();
        mForecastRecycle = findViewById(R.id.rv_weather_forecast);
        mWeatherAddress = findViewById(R.id.tv_weather_address);
        mWeatherDescribe = findViewById(R.id.tv_weather_describe);
        mWeatherTemperature = findViewById(R.id.tv_weather_temperature);
        mWeatherWindType = findViewById(R.id.tv_weather_win_type);
        mWeatherWindLevel = findViewById(R.id.tv_weather_win_level);
        mWeatherHumidity = findViewById(R.id.tv_weather_humidity);
    }

    //开始查询天气，如果传递过来的位置是""则定位该地
    private void startGetWeather(){
        //接受传递过来的天气地址
        String weatherAddress = getIntent().getStringExtra("weatherAddress");
        //判断是否使用定位
        if(weatherAddress == null || weatherAddress.isEmpty()){
            // A null or empty extra falls back to locating the device.
            startLocation();
        }else {
            //使用传递过来的位置信息
            mCity = weatherAddress;
            // A passed address serves both as the query place and as the displayed address.
            getCurrentWeather(weatherAddress);
        }
    }

    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
            //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果
            locationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //获取最近3s内精度最高的一次定位结果：
            //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果
            //设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
            locationClientOption.setOnceLocationLatest(true);
            //设置是否返回地址信息（默认返回地址信息）
            locationClientOption.setNeedAddress(true);

            // The options ask for one high-accuracy fix with address fields, since the district
            // and city are read from it.
            locationClient.setLocationOption(locationClientOption);
            // Stopping first ends any request already running before a new one starts.
            locationClient.stopLocation();
            locationClient.startLocation();
            locationClient.setLocationListener(this);
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while creating or starting the client ends the flow here: the dialog
            // closes, a toast appears, and no weather query is sent.
            mLoadingDialog.dismiss();
            Toasty.normal(this,"未查询到当前位置天气").show();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success; on failure the loading dialog is closed and a toast is shown.
        if(aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
            //更新天气信息
            getCurrentWeather(aMapLocation.getDistrict());
            // Set after the queries are sent; the live result reads it later.
            mCity = aMapLocation.getCity() + " " + aMapLocation.getDistrict();
        }else {
            mLoadingDialog.dismiss();
            Toasty.normal(this,"未查询到当前位置天气").show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止并销毁定位
        if(locationClient != null){
            // The client is null when an address was passed, so stopping and destroying happen
            // only after the location path ran.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private void getCurrentWeather(String city) {
        //创建检索条件
        WeatherSearchQuery liveQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        // Both queries use the same place name; live returns current conditions, forecast returns
        // a list of days.
        WeatherSearchQuery forecastQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_FORECAST);

        //检索数据
        WeatherSearch forecastSearch = new WeatherSearch(WeatherDetailActivity.this);
        // Each query gets its own WeatherSearch, both reporting to this activity; the two results
        // can arrive in either order, and only the forecast callback closes the dialog.
        forecastSearch.setOnWeatherSearchListener(this);
        forecastSearch.setQuery(forecastQuery);
        forecastSearch.searchWeatherAsyn();

        WeatherSearch liveSearch = new WeatherSearch(WeatherDetailActivity.this);
        liveSearch.setOnWeatherSearchListener(this);
        liveSearch.setQuery(liveQuery);
        liveSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // On success, fills the six views with unit suffixes, for example temperature 25 becomes
        // 25℃, wind power 3 becomes 3级 and humidity 60 becomes 60%.
        if(rCode == AMapException.CODE_AMAP_SUCCESS){
            mWeatherAddress.setText(mCity);
            mWeatherTemperature.setText(localWeatherLiveResult.getLiveResult().getTemperature()+"℃");
            mWeatherDescribe.setText(localWeatherLiveResult.getLiveResult().getWeather());
            mWeatherWindType.setText(localWeatherLiveResult.getLiveResult().getWindDirection()+"风");
            mWeatherWindLevel.setText(localWeatherLiveResult.getLiveResult().getWindPower()+"级");
            mWeatherHumidity.setText(localWeatherLiveResult.getLiveResult().getHumidity()+"%");
        }else {
            // A failed live query only shows a toast; the text views keep their layout defaults.
            Toasty.normal(this,"未查询到当前位置天气").show();
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
        mLoadingDialog.dismiss();
        if(rCode == AMapException.CODE_AMAP_SUCCESS){
            // Logs the number of forecast days, then binds the list to a new vertical
            // LinearLayoutManager and adapter.
            Logger.d(localWeatherForecastResult.getForecastResult().getWeatherForecast().size());
            List<LocalDayWeatherForecast> forecast = localWeatherForecastResult.getForecastResult().getWeatherForecast();
            LinearLayoutManager layout = new LinearLayoutManager(this);
            mForecastRecycle.setLayoutManager(layout);
            mForecastRecycle.setAdapter(new WeatherTemperatureAdapter(forecast));
        }else {
            Toasty.normal(this,"未查询到当前位置天气").show();
        }
    }

    /**
     * Binds one forecast day per row using the item_weather layout.
     */
    class WeatherTemperatureAdapter extends BaseQuickAdapter<LocalDayWeatherForecast,BaseViewHolder>{

        public WeatherTemperatureAdapter(List<LocalDayWeatherForecast> data) {
            super(R.layout.item_weather, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, LocalDayWeatherForecast item) {
            helper.setText(R.id.item_weather_time,item.getDate());
            // Night temperature comes first: night 18 and day 27 show as 18℃/27℃.
            helper.setText(R.id.item_weather_temperature,item.getNightTemp() + "℃" + "/" + item.getDayTemp() + "℃");
            helper.setText(R.id.item_weather_discribe,item.getDayWeather());
        }
    }
}
