/*
 * Runs the main screen's data and navigation for MainView. It loads the bottom menus from a file
 * cache and revalidates them against the server by timestamp. It loads the start page from a
 * per-site cache and refreshes it in the background, and it loads popup cards and configurable
 * home-screen shortcuts. It takes one location fix, matches its area code against the site list
 * and offers a site switch in a dialog. It routes incoming intents, which are notification opens
 * and custom-scheme links, to content, web, scan or payment screens. Network results come back
 * through request codes (0 menus, 1 cards) and file reads through codes (0 menus, 1 page);
 * onDestory clears the view, which the view-facing callbacks check before use.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.PayMentCodeActivity;
import com.cymero.cloudjw.base.BasePresenter;
import com.cymero.cloudjw.model.InitPageModel;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.MenusModel;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.model.bean.SiteBean;
import com.cymero.cloudjw.presenter.contract.ChangSiteContract;
import com.cymero.cloudjw.presenter.viewinterface.MainView;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.FileOperationUtils;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.utils.http.CacheRequest;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.cymero.cloudjw.view.widget.dialog.SwitchIdDialog;
import com.cymero.cloudjw.view.widget.dialog.TipChangeSiteDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One object receives network, file-read, site-list, location and dialog callbacks, so request
 * codes are what tell the menu, card and page flows apart.
 */
public class MainPresenter implements BasePresenter, RequestUtils.RequestCallBack, FileOperationUtils.ReadFileCallBack, ChangSiteContract.IChangeSiteView, AMapLocationListener, TipChangeSiteDialog.ChangeSiteListener {

    private Context mContext;
    private MainView mainView;
    private String fileCacheData = "";
    /**
     * Parsed menu cache, null until readFileSuccess parses one; it is shown when the server
     * answers 2000 or when the menu request fails.
     */
    private MenusModel mMenusCacheModel;
    private static final String TAG = "MainPresenter";
    /**
     * Created on the first site mismatch, then reused with updated city and site id.
     */
    private TipChangeSiteDialog tipChangeSiteDialog;
    /**
     * Last accepted location fix; its ad code filters repeat fixes and is matched against site
     * area codes in loadAllSiteSuccess.
     */
    private AMapLocation aMapLocation;
    private AMapLocationClient mLocationClient;
    private SitePresenter mSitePresenter;
    /**
     * Keys read from the notification JSON payload in handleOpenClick.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    /**
     * Checked with EasyPermissions before any location request is made.
     */
    String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Set by loadPage; when true a cached page is already on screen, so upDataCache only rewrites
     * the file and does not push its result to the view.
     */
    private boolean isUsePageCache = false;

    /**
     * mainView must be an Activity because initOtherComponent casts it; the shortcut config
     * request starts here, before the site presenter exists.
     */
    public MainPresenter(Context mContext, MainView mainView) {
        this.mContext = mContext;
        this.mainView = mainView;
        initOtherComponent((Activity) mainView);
        loadShortCut();
        mSitePresenter=new SitePresenter(this,mContext);
    }

    /**
     * 构建动态快捷图标（付款码、扫一扫）。
     */
    public void setupShortcuts(Context context) {
        // The ShortcutManager API exists only from API 25, so older devices get no shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        List<ShortcutInfo> infos = new ArrayList<>();

        // The ids "payCode" and "scan" identify the shortcuts; their URIs are handled later by
        // checkScheme (payQrcode path and isScan=true).
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, "payCode")
                .setShortLabel("付款码")
                .setLongLabel("付款码")
                .setIcon(Icon.createWithResource(context, R.drawable.icon_pay_code_add_shortcut))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/payQrcode")))
                .build();


        ShortcutInfo scanShortInfo = new ShortcutInfo.Builder(context, "scan")
                .setShortLabel("扫一扫")
                .setLongLabel("扫一扫")
                .setIcon(Icon.createWithResource(context, R.drawable.icon_shortcut_scan))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/outLink?isScan=true")))
                .build();


        infos.add(shortcutInfo);
        infos.add(scanShortInfo);

        // Replaces the whole set of dynamic shortcuts this app has published.
        shortcutManager.setDynamicShortcuts(infos);
    }

    /**
     * Does nothing without fine location permission; otherwise it builds a fresh one-shot client
     * whose result arrives in onLocationChanged, and any exception from client creation is only
     * printed.
     */
    public void startLocation() {
        //初始化AMapLocationClient
        if (EasyPermissions.hasPermissions(mContext, permissions)) {

            try {
            // Privacy-display and consent flags are set on the SDK before the client is
            // constructed.
            AMapLocationClient.updatePrivacyShow(mContext, true, true);
            AMapLocationClient.updatePrivacyAgree(mContext, true);
            // Destroys an earlier client so that only one client is live.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            //设置定位场景为签到
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

            //设置定位模式为AMapLocationMode.Device_Sensors，仅设备定位模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            //设置获取最新的单次定位结果
            mLocationOption.setOnceLocationLatest(true);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置允许模拟位置
            mLocationOption.setMockEnable(true);
            //设置是否单次定位
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
            mLocationClient.setLocationListener(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 0 selects the menu branch in readFileSuccess and readFileFail; the menu file
     * name, unlike the page file, does not include the site id.
     */
    @Override
    public void onStart() {
        // 先读菜单缓存，带缓存的 timestamp 请求（2000 沿用缓存）；无缓存时 readFileFail 直接请求
        FileOperationUtils.readData("menusConfig", Constants.FILE_ROOT, this, 0);
    }

    /**
     * Request code 1 sends the reply to the card branch of onSuccess.
     */
    public void loadCardData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", Constants.SITE_ID);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/cms/v4/api/app/popup_contents_page.jspx", HttpMethod.GET, 1, HomeCardBean.class, this);
    }

    /**
     * Uses CacheRequest with its own callback rather than this presenter's onSuccess, so the
     * isFromCache flag is ignored and both cached and fresh replies reach the view.
     */
    public void loadShortCut() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", Constants.appkey);
        CacheRequest.getInstance().request(params, "https://gateway.example/app/v1/config/getConfigureList", HttpMethod.GET, 2, ShortcutConfigBean.class, new CacheRequest.CacheRequestCallBack<ShortcutConfigBean>() {
            @Override
            public void onSuccess(ShortcutConfigBean data, int requestCode, boolean isFromCache) {
                if (mainView == null) {
                    return;
                }
                // A null data list is reported as "not configured"; an empty list still counts as
                // success and is stored in StaticMethod.
                if (data.data == null) {
                    mainView.loadShortCutFail("未配置快捷入口");
                } else {
                    mainView.loadShortCutSuccess(data);
                    StaticMethod.setConfigBean(data);
                }
            }

            @Override
            public void onError(String errorMsg, int requestCode) {
                if (mainView != null) {
                    mainView.loadShortCutFail(errorMsg);
                }
            }
        }, true);
    }

    /**
     * Nulling the view makes the pending network, site and cache callbacks that check mainView
     * return early.
     */
    @Override
    public void onDestory() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mContext = null;
        mainView = null;
    }

    /**
     * The cached timestamp lets the server answer 2000 (unchanged); an empty string is sent when
     * there is no usable cache.
     */
    public void loadMenusConfig(String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", Constants.SITE_ID);
        params.put("timestamp", time);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/cms/v4/api/app/menu_list.jspx", HttpMethod.GET, 0, MenusModel.class, this);
    }

    /**
     * The page cache file is keyed by site id, for example "splashData" plus the current SITE_ID,
     * so switching site misses the old cache.
     */
    public void loadPage() {
        if (FileOperationUtils.isFileExists("splashData" + Constants.SITE_ID)) {
            FileOperationUtils.readData("splashData" + Constants.SITE_ID, Constants.FILE_ROOT, this, 1);
            isUsePageCache = true;
        } else {
            upDataCache();
            isUsePageCache = false;
        }

    }

    /**
     * Handles code 0 (menus) and code 1 (cards) and ignores other codes; readFileSuccess also
     * calls this directly with the cached model.
     */
    @Override
    public void onSuccess(Object response, int requestCode) {
        if (mainView == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                MenusModel menusModel = (MenusModel) response;
                // 2000：菜单未变化，沿用缓存
                if (menusModel.code == 2000) {
                    mainView.bottomMenus(mMenusCacheModel);
                } else {
                    mainView.bottomMenus(menusModel);
                    // The whole reply is saved so that its timestamp is sent on the next start.
                    FileOperationUtils.writeData(JSON.toJSONString(response), "menusConfig", Constants.FILE_ROOT);
                }
                break;
            case 1:
                HomeCardBean homeCardBean = (HomeCardBean) response;
                mainView.loadCardSuccess(homeCardBean);
                break;
        }
    }

    /**
     * Menu failure falls back to the cache when one was parsed; card failures (code 1) leave the
     * view untouched.
     */
    @Override
    public void onError(String errorMsg, int requestCode) {
        if (mainView == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                if (mMenusCacheModel != null) {
                    mainView.bottomMenus(mMenusCacheModel);
                }
                break;
            case 2:
                mainView.loadShortCutFail(errorMsg);
                break;
        }
    }

    /**
     * For menus, it parses the cache and shows it at once only while IS_USE_CACHE is set, then
     * always asks the server in finally.
     */
    @Override
    public void readFileSuccess(String data, int requestCode) {
        switch (requestCode) {
            case 0:
                try {
                    fileCacheData = data;
                    mMenusCacheModel = JSON.parseObject(fileCacheData, MenusModel.class);
                    if (Constants.IS_USE_CACHE) {
                        onSuccess(mMenusCacheModel, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Example: a cache with timestamp T sends T, and a 2000 reply shows the cache.
                    // If parsing failed, a request with an empty timestamp is made only when
                    // IS_USE_CACHE is true; otherwise no menu request is made.
                    if (mMenusCacheModel != null) {
                        loadMenusConfig(mMenusCacheModel.getTimestamp());
                    } else {
                        if (Constants.IS_USE_CACHE) {
                            loadMenusConfig("");
                        }
                    }
                }
                break;
            // A parsed cached page is shown first and then refreshed in the background; a parse
            // failure reports failure and skips the refresh.
            case 1:
                try {
                    InitPageModel pageModel = JSON.parseObject(data, InitPageModel.class);
                    mainView.loadPageSuccess(pageModel);
                    upDataCache();
                } catch (Exception e) {
                    mainView.loadPageFail("加载失败");
                }
                break;
        }
    }

    /**
     * Code 1 is a page-cache miss, which reports failure and then fetches; every other code is
     * treated as a menu-cache miss and sends a full request with no timestamp.
     */
    @Override
    public void readFileFail(String errorMsg,int requestCode) {
        if (requestCode == 1) {
            // 启动页缓存读取失败：告知界面，并重新获取启动页
            mainView.loadPageFail("加载失败");
            upDataCache();
            return;
        }
        loadMenusConfig("");
    }

    /**
     * Each icon is downloaded asynchronously, and every ready icon is added to the shared list and
     * triggers updateShortCut, which publishes only once the list has as many entries as the
     * config has items.
     */
    public void setupShortcuts(Context context, ShortcutConfigBean shortcutConfigBean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }

        List<ShortcutConfigBean.DataBean> dataBeans = shortcutConfigBean.data;
        ArrayList<ShortcutInfo> shortCutInfo = new ArrayList<>();
        // Example: with three items, the first two ready icons publish nothing and the third
        // publishes all three; a failed icon adds nothing, so the list stays below the count.
        for (ShortcutConfigBean.DataBean bean : dataBeans) {
            //根据icon 下载bitmap,通过bitmap生成图标
            Glide.with(context)
                    .asBitmap()
                    .load(bean.getIcon())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The label doubles as the shortcut id, and the protocol URL becomes
                            // the VIEW intent's data.
                            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, bean.getLabel())
                                    .setShortLabel(bean.getLabel())
                                    .setLongLabel(bean.getLabel())
                                    .setIcon(Icon.createWithBitmap(resource))
                                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getProtocolUrl())))
                                    .build();
                            shortCutInfo.add(shortcutInfo);
                            updateShortCut(context, shortCutInfo, shortcutConfigBean);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }
                    });
        }
    }

    /**
     * Fetches the start page with a client whose connect timeout is 3000 ms; a successful body is
     * always written to the per-site file and clears IS_USE_CACHE.
     */
    private void upDataCache() {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", Constants.SITE_ID);
        OkGo.<String>get("https://gateway.example/cms/v4/api/app/init_page.jspx")
                .client(new OkHttpClient.Builder().connectTimeout(3000L, TimeUnit.MILLISECONDS).build())
                .params(params)
                .headers(RequestUtils.setContentPlatformHeaders("https://gateway.example/cms/v4/api/app/init_page.jspx"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseData = response.body();
                        FileOperationUtils.writeData(responseData, "splashData" + Constants.SITE_ID, Constants.FILE_ROOT);
                        // The view receives the fresh page only if no cached page was shown, so
                        // the screen does not render twice.
                        if (!isUsePageCache && mainView != null) {
                            mainView.loadPageSuccess(JSON.parseObject(responseData, InitPageModel.class));
                        }
                        // With the flag cleared, the next menu cache read waits for the server
                        // instead of showing cached menus first.
                        Constants.IS_USE_CACHE = false;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A timeout or an unresolved host is detected by text match on the
                        // exception and sets IS_USE_CACHE, so the next menu read shows the cache
                        // immediately; any error gives the view an empty failure message.
                        if (response.getException().toString().contains("SocketTimeoutException")
                                || response.getException().toString().contains("UnknownHostException")) {
                            Logger.t("Exception").d(response.getException());
                            Constants.IS_USE_CACHE = true;
                        }
                        if (mainView != null) {
                            mainView.loadPageFail("");
                        }
                    }
                });
    }

    /**
     * Publishes only when every configured shortcut has its icon; for example 2 ready of 3
     * configured publishes nothing.
     */
    private void updateShortCut(Context context, ArrayList<ShortcutInfo> shortcutInfo, ShortcutConfigBean shortcutConfigBean) {
        if (shortcutInfo.size() >= shortcutConfigBean.data.size()) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            shortcutManager.setDynamicShortcuts(shortcutInfo);
        }
    }

    public void onResume(){
    }

    /**
     * Takes the payload from the intent's data URI or, when that is empty, from the
     * "JMessageExtra" extra; a null intent throws here and is caught by the caller.
     */
    private void handleOpenClick(Intent intent) {
        Log.d(TAG,"用户点击打开了通知");
        String data = null;

        if (intent.getData() != null){
            data = intent.getData().toString();
            Log.w(TAG, "huwei" + data);
        }

        //小米手机，返回的消息内容在extra中。
        if (TextUtils.isEmpty(data) && intent.getExtras() != null){
            data = intent.getExtras().getString("JMessageExtra");
            Log.w(TAG, "xiaomi" + data);
        }

        Log.w(TAG, "msg content is " + String.valueOf(data));
        if (TextUtils.isEmpty(data)){
            return;
        }

        JSONObject extrasJson;
        try {
            // A non-JSON payload, such as a scheme link in the data, raises JSONException and is
            // only logged, so no jump or report happens.
            extrasJson = new JSONObject(data);
            String msgId = extrasJson.optString(KEY_MSGID);
            // The channel number is narrowed to a byte both for the open report and for the log
            // label from getPushSDKName.
            byte whichPushSDK = (byte) extrasJson.optInt(KEY_WHICH_PUSH_SDK);
            String title = extrasJson.optString(KEY_TITLE);
            String content = extrasJson.optString(KEY_CONTENT);
            String extras = extrasJson.optString(KEY_EXTRAS);
            Log.e(TAG, "msgId:" + msgId + "\ntitle:" + title + "\ncontent:" + content + "\nextras:" + extras + "\nplatform:" + getPushSDKName(whichPushSDK));
            // The n_extras text is parsed as a ListBean and passed to StaticMethod for the page
            // jump; this requires mainView to be a MainActivity.
            ListBean listBean= JSON.parseObject(extras, ListBean.class);
            StaticMethod.dealPageJump((MainActivity) mainView,listBean);
            //上报用户操作进而统计用户的打开率
            JPushInterface.reportNotificationOpened(mContext, msgId, whichPushSDK);

        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }

    }

    /**
     * Only intents whose data contains "yssj" are routed, in this order: contentId, then link,
     * then isScan, then the payCode flag or payQrcode URI, then a URL inside the params JSON; any
     * exception ends routing silently.
     */
    public void checkScheme(Intent intent, Context context) {
        try {
            Logger.t("regid").d(ShareConstantsValue.getInstance().getUserId());
            handleOpenClick(intent);
            if (intent != null && intent.getData() != null && intent.getData().toString().contains("yssj")) {
                Uri data = intent.getData();
                if (data != null) {
                    // Absent parameters read as false; parseBoolean(null) is also false, so the
                    // isScan check below gives the same value either way.
                    boolean isPayCode = data.getQueryParameter("payCode") != null ? Boolean.parseBoolean(data.getQueryParameter("payCode")) : false;
                    boolean isScan = Boolean.parseBoolean(data.getQueryParameter("isScan"));
                    if (data.getQueryParameter("isScan") != null) {
                        isScan = Boolean.parseBoolean(data.getQueryParameter("isScan"));
                    }
                    String contentId = data.getQueryParameter("contentId");
                    String link = data.getQueryParameter("link");
                    if (!StringUtils.isEmpty(contentId)) {
                        StaticMethod.GetContentDetail((Activity) mainView, contentId, null, null);
                    } else if (!StringUtils.isEmpty(link)) {
                        // Links outside the app's own https host are dropped without opening
                        // anything.
                        if (!isAppUrl(link)) {
                            return;
                        }
                        Intent intent1 = new Intent(context, CommonWebActivity.class);
                        intent1.putExtra("url", link);
                        context.startActivity(intent1);
                    } else if (isScan) {
                        if (ContextCompat.checkSelfPermission((Context) mainView, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent1 = new Intent(context, DefinedActivity.class);
                            context.startActivity(intent1);
                        } else {
                            // The permission result returns to the activity with request code 11.
                            ActivityCompat.requestPermissions(((Activity) mainView), new String[]{Manifest.permission.CAMERA}, 11);
                        }
                    } else if (isPayCode || data.toString().contains("yssj://estv/payQrcode")) {
                        Intent intent1 = new Intent(context, PayMentCodeActivity.class);
                        context.startActivity(intent1);
                    } else {
                        // The fallback expects a "params" JSON object with a "url" key; a missing
                        // params value or key throws and is caught below.
                        HashMap<String, Object> map = JSON.parseObject(data.getQueryParameter("params"), HashMap.class);
                        String url = map.get("url").toString();
                        if (StringUtils.isEmpty(url) || !isAppUrl(url)) {
                            return;
                        }
                        Uri uri = Uri.parse(url);
                        Logger.t("url").e(uri.getHost());
                        Intent intent1 = new Intent(context, CommonWebActivity.class);
                        intent1.putExtra("url", url);
                        context.startActivity(intent1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外链只打开本应用服务器上的页面
     */
    private boolean isAppUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && "gateway.example".equals(uri.getHost());
    }

    /**
     * 初始化其他组件
     */
    private void initOtherComponent(Activity activity) {
        // After a one-second delay on the decor view, it emits a single item on a new thread to a
        // subscriber that does nothing with it.
        activity.getWindow().getDecorView().postDelayed(() -> {
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitter.onNext(1))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(integer -> {
                    });
        }, 1000);
    }

    /**
     * On failure no dialog is shown and the current site stays.
     */
    @Override
    public void loadAllSiteFail(String errorMsg) {

    }

    /**
     * Runs after onLocationChanged has stored the fix; the first site whose area code equals the
     * fix's ad code wins.
     */
    @Override
    public void loadAllSiteSuccess(SiteBean model) {
        if (mainView == null) {
            return;
        }
        String adCode = aMapLocation.getAdCode();
        String siteId = "";
        String city = "";   //获取当前区域名称
        for (SiteBean.SiteDeatilsBean detailsBean : model.getData()) {
            if (!StringUtils.isEmpty(detailsBean.getAreaCode()) && detailsBean.getAreaCode().equals(adCode)) {
                siteId = detailsBean.getSiteId(); //获取当前站点id
                city = detailsBean.getSiteName();
                break;
            }
        }
        // With no matching site, or a match with an empty id or name, nothing is offered.
        if (StringUtils.isEmpty(siteId) || StringUtils.isEmpty(city)) {
            return;
        }
        // A site name containing this text is replaced by a fixed id and name before the
        // comparison.
        if (city.contains("云上恩施")) {
            siteId = "87";
            city = "云上硒都";
        }
        // A match with the current site needs no prompt.
        if (siteId.equals(Constants.SITE_ID)) {
            return;
        }
        if (tipChangeSiteDialog == null) {
            tipChangeSiteDialog = new TipChangeSiteDialog(mContext, city, siteId);
            tipChangeSiteDialog.setChangeSiteListener(this);
        } else {
            tipChangeSiteDialog.setmCity(city);
            tipChangeSiteDialog.setmSiteId(siteId);
        }
        // The listener is set again for both the new and the reused dialog.
        tipChangeSiteDialog.setChangeSiteListener(this);
        tipChangeSiteDialog.show();
    }

    /**
     * Accepts only successful fixes that are the first or that change the ad code, then stops the
     * client; for example, a second fix in the same area is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                if (this.aMapLocation == null || (aMapLocation != null && !aMapLocation.getAdCode().equals(this.aMapLocation.getAdCode()))) {
                    this.aMapLocation = aMapLocation;
                    // When the user has already picked a site by hand, the site lookup is skipped,
                    // but the fix is still stored and the client stopped.
                    if (!SwitchIdDialog.isHandChangeSite) {
                        if(mSitePresenter==null) {
                            mSitePresenter=new SitePresenter(this,mContext);
                        }
                        mSitePresenter.loadAllSite();
                    }
                    mLocationClient.stopLocation();
                }
            }
        }

    }

    /**
     * Persists the choice through SitePresenter before telling the activity; mContext must be a
     * MainActivity.
     */
    @Override
    public void onCommit(String siteId, String siteName) {
        mSitePresenter.changeSite(siteId,siteName);
        ((MainActivity)mContext).onChangeSite(siteId,siteName);
    }

    /**
     * Dismissing the dialog keeps the current site.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Turns the push channel byte into a name used only for logging; values without a case, such
     * as 0 or 6, keep the default "jpush".
     */
    private String getPushSDKName(byte whichPushSDK){
        String name = "jpush";
        switch (whichPushSDK){
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 8:
                name = "fcm";
                break;

        }

        return name;
    }

}
