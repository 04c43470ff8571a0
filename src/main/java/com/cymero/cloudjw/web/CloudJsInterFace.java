/*
 * Connects a web page running in an AgentWebX5 view to native Android features. The page calls
 * bdInterFaceMethod with a JSON string and a numeric flag. The method either returns a string at
 * once or later calls a named JavaScript callback through the JS entry access. Flags cover login
 * state, navigation, request signing, AMap location, image preview, fingerprint scans and a
 * version reply. LocationChanged listeners write every fix into one shared LocationModel, which
 * flag 10019 reads back as a cache. Flag 10027, flag 10029 and cancleFingerprint share one
 * CancellationSignal field, and the host supplies the OnPageJump, LocationListener and
 * HideViewCallBack hooks through setters.
 */
package com.cymero.cloudjw.web;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cymero.cloudjw.activity.CollectActivity;
import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.activity.EsSetActivity;
import com.cymero.cloudjw.activity.PayMentCodeActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.LocationModel;
import com.cymero.cloudjw.utils.KeyBoardUtils;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.http.HeaderEncryptUtils;
import com.just.agentwebX5.AgentWebX5;

import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host builds instances with its Activity and AgentWebX5. The no-argument constructor leaves
 * context and mAgentWeb unset.
 */
public class CloudJsInterFace {
    private Activity context;
    private AgentWebX5 mAgentWeb;
    /**
     * Set by flag 10012 from the page's JSON and exposed through the getter and setter below. It
     * keeps its last value until replaced.
     */
    private String callBackLoginMethodName;
    private Cipher cipher;
    private OnPageJump mPageJump;
    /**
     * Shared by every LocationChanged instance. Flag 10019 treats a non-empty address in it as a
     * cached fix and returns it serialized.
     */
    private final LocationModel locationModel = new LocationModel();

    private AMapLocationClient mLocationClient;
    private LocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created without a method name, so onLocationChanged only fills locationModel and never
     * forwards to mLocationListener.
     */
    private LocationChanged locationChanged = new LocationChanged();


    //指纹识别部分
    private FingerprintManager fingerprintManager;
    private KeyStore keyStore;
    private CancellationSignal mCancellationSignal;


    public CloudJsInterFace() {

    }

    /**
     * Location starts at construction so a fix can already be cached when the page first asks. The
     * listener is attached only if startLocation created the client, because startLocation
     * swallows its exceptions.
     */
    public CloudJsInterFace(Activity context, AgentWebX5 mAgentWeb) {
        this.context = context;
        this.mAgentWeb = mAgentWeb;
        startLocation();
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(locationChanged);
        }
    }

    /**
     * Checks run in order: API level 23 or higher, fingerprint hardware present, secure lock
     * screen set, at least one enrolled fingerprint. Every failed check returns false, and all but
     * the lock-screen check also show a toast.
     */
    public boolean supportFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(context, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(context, "您的手机不支持指纹功能", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!keyguardManager.isKeyguardSecure()) {
                return false;
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(context, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * @param data：传入的json
     * @param flag:方法类别
     */
    @JavascriptInterface
    public String bdInterFaceMethod(String data, int flag) {
        // checkPermissions returns false, so execution always continues to the flag range check.
        if (checkPermissions()) {
            return "not permissions";
        }
        // Flags pass only from 10000 to 10100 inclusive, so 9999 or 10101 get the error text back.
        // An in-range flag with no case, such as 10014, reaches the final empty return.
        if (flag < 10000 || flag > 10100) {
            return "flag参数不合法";
        }
        switch (flag) {//获取个人信息
            // The user info goes out twice: as the callback argument and as the return value. A
            // logged-out user gets an empty string. Invalid JSON or a missing callback key lands
            // in the catch, and the method then returns "".
            case 10010:
                boolean isLogin = ShareConstantsValue.getInstance().getIsLogin();
                try {
                    JSONObject json = new JSONObject(data);
                    String methodName = json.get("callback").toString();
                    if (isLogin) {
                        String userinfo = JSON.toJSONString(ShareConstantsValue.getInstance().getmUserInfoModel());
                        mAgentWeb.getJsEntraceAccess().quickCallJs(methodName, userinfo);
                        return userinfo;
                    }
                    mAgentWeb.getJsEntraceAccess().quickCallJs(methodName, "");
                    return "";
                } catch (JSONException e) {
                }
                break;
            case 10011://清除用户信息
                // Only the persisted preferences are cleared here; nothing in ShareConstantsValue
                // is changed.
                SharedPreferencesUtils.setParam(context, "isLogin", false);
                SharedPreferencesUtils.setParam(context, "userinfo", "");
                return "";
            case 10012://去登录,
                try {
                    // The login screen opens before the JSON is parsed, so it opens even when data
                    // lacks a callback. In that case callBackLoginMethodName keeps its earlier
                    // value.
                    StaticMethod.toLogin(context);
                    JSONObject json = new JSONObject(data);
                    String methodName = json.get("callback").toString();
                    callBackLoginMethodName = methodName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            case 10013://扫一扫
                context.startActivity(new Intent(context, DefinedActivity.class));
                break;
            case 10015://跳转新页面
                try {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    // A missing url key makes toString throw. The catch then skips both the
                    // activity start and the page-jump hook, and "" is returned.
                    Map<String, String> map = JSON.parseObject(data, HashMap.class);
                    String url = map.get("url").toString();
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    if (mPageJump != null) {
                        mPageJump.onPageJump();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            case 10018://请求头附加参数
                // Only the exact empty string is rejected here. Any other input goes to getAuth,
                // which itself returns "" when parsing or signing throws.
                if ("".equals(data)) {
                    return "数据错误";
                }
                return getAuth(data, context);
            case 10019://地址定位
                // Returns the cached model once a fix with an address exists. Otherwise location
                // restarts with the default listener, which only fills the model, so the page must
                // call again to read the result.
                if (null != mLocationClient && !locationModel.getAddress().equals("")) {
                    return JSON.toJSONString(locationModel);
                }
                startLocation();
                mLocationClient.setLocationListener(locationChanged);
                return "定位中";
            case 10020:
                context.startActivity(new Intent(context, EsSetActivity.class));
                break;
            case 10021:
                context.startActivity(new Intent(context, CollectActivity.class));
                break;
            case 10022://返回上一页
                KeyBoardUtils.hideSoftInput(context);
                context.finish();
                break;
            case 10023://头部是否显示
                // visible stays 0 when data is not JSON or lacks the key, and that 0 is still
                // passed to the callback.
                int visible = 0;
                try {
                    JSONObject json = new JSONObject(data);
                    visible = json.getInt("visible");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != onHideViewCallBack) {
                    onHideViewCallBack.hideTitleView(visible);
                }
                break;
            case 10024:
                try {
                    JSONObject json = new JSONObject(data);
                    // imgs is a JSON array string and id a zero-based index into it. For example,
                    // imgs ["a","b"] with id 1 selects "b", and ToBigPhoto opens the preview at
                    // index 1.
                    String imgs = json.getString("imgs");
                    if (imgs != null && !imgs.isEmpty()) {
                        int id = json.getInt("id");
                        String img = (String) JSON.parseArray(imgs).get(id);
                        ToBigPhoto(imgs, img);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10025:
                try {
                    JSONObject json = new JSONObject(data);
                    // Each call swaps in a new listener carrying this callback name, so only the
                    // latest name is used. The data goes out through the host's LocationListener
                    // with flag 0, since this constructor leaves mFlag unset. The page gets no
                    // location in the return value.
                    String methodName = json.get("callback").toString();
                    startLocation();
                    mLocationClient.setLocationListener(new LocationChanged(methodName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            case 10026:
                // data is mapped field by field onto ListBean, and routing is left to
                // StaticMethod.dealPageJump. The page-jump hook runs after it.
                ListBean model = JSON.parseObject(data, ListBean.class);
                StaticMethod.dealPageJump(context, model);
                if (null != mPageJump) {
                    mPageJump.onPageJump();
                }
                break;
            case 10027://开始指纹识别
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fingerprintManager = context.getSystemService(FingerprintManager.class);
                }
                // The key store and cipher come from StaticMethod, and the cipher is wrapped in
                // the CryptoObject passed to authenticate.
                keyStore = StaticMethod.getmFinalkeyStore();
                cipher = StaticMethod.getCipher();
                String currentMethod = "";
                try {
                    JSONObject json = new JSONObject(data);
                    currentMethod = json.get("callback").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without a callback name no scan starts, since there would be nowhere to send the
                // result.
                if (TextUtils.isEmpty(currentMethod)) {
                    return "";
                }
                if (supportFingerprint()) {
                    //接口行为取消回调
                    mCancellationSignal = new CancellationSignal();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        final String callbackMethod = currentMethod;
                        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                // Cancelling through the signal also ends here, so the page
                                // receives "0" after a cancel as well as after a hardware or
                                // lockout error.
                                mAgentWeb.getJsEntraceAccess().quickCallJs(callbackMethod, "0");
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                // The callback codes are "1" for a match, "0" for an error or
                                // failed try, and "-1" when supportFingerprint rejects the device.
                                mAgentWeb.getJsEntraceAccess().quickCallJs(callbackMethod, "1");
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                // A non-matching finger does not end the scan, so the page may get
                                // "0" several times before a final result.
                                mAgentWeb.getJsEntraceAccess().quickCallJs(callbackMethod, "0");
                            }
                        }, null);
                    }
                } else {
                    mAgentWeb.getJsEntraceAccess().quickCallJs(currentMethod, "-1");
                }
                break;
            case 10028://查询设备是否支持指纹识别
                // The answer is returned directly rather than through a callback, and
                // supportFingerprint may show a toast as a side effect.
                if (supportFingerprint()) {
                    return "0";
                } else {
                    return "-1";
                }
            case 10029://取消指纹识别
                // Clearing the field after cancelling makes a repeated cancel request do nothing.
                if (mCancellationSignal != null) {
                    mCancellationSignal.cancel();
                    mCancellationSignal = null;
                }
                break;
            case 10030://我的二维码
                // A logged-out user is sent to login without recording a callback name, unlike
                // flag 10012.
                if (!ShareConstantsValue.getInstance().getIsLogin()) {
                    StaticMethod.toLogin(context);
                } else {
                    context.startActivity(new Intent(context, PayMentCodeActivity.class));
                }
                break;
            case 10032://版本更新
                String currentMethod_version = "";
                try {
                    JSONObject json = new JSONObject(data);
                    currentMethod_version = json.get("callback").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(currentMethod_version)) {
                    return "";
                }
                //返回数据
                WebEntity webEntity = new WebEntity();
                webEntity.setCode(200);
                webEntity.setMessage("获取成功");
                webEntity.setSuccess(true);
                WebEntity.WebData newWebData=new WebEntity.WebData();
                newWebData.setExtra("2.0.0");

                webEntity.setData(newWebData);
                mAgentWeb.getJsEntraceAccess().quickCallJs(currentMethod_version, JSON.toJSONString(webEntity));
                break;
        }
        // Reached by cases that break, by the caught parse error in 10010, and by in-range flags
        // with no case.
        return "";
    }

    /**
     * Native-side counterpart of flag 10029, clearing the same shared signal.
     */
    public void cancleFingerprint() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }


    @JavascriptInterface
    public void ToBigPhoto(String imgs, String url) {
        // The preview opens at the index of the last entry equal to url, or at 0 when none
        // matches. For example, ["a","b","a"] with url "a" opens at index 2.
        if (imgs == null || imgs.equals("")) {
            return;
        }
        List<String> images = JSON.parseArray(imgs).toJavaList(String.class);
        int bigIndex = 0;
        for (int j = 0; j < images.size(); j++) {
            if (url.equals(images.get(j))) {
                bigIndex = j;
            }
        }
        ImagePreview.getInstance().setContext(context).setIndex(bigIndex).setShowDownButton(false) //设置不显示保存按钮
                .setImageList(images).start();
    }


    @JavascriptInterface
    public static String getUserInfo() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            if (ShareConstantsValue.getInstance().getIsLogin()) {
                map.put("id", ShareConstantsValue.getInstance().getUserId());
                map.put("name", ShareConstantsValue.getInstance().getmUserInfoModel().getData().getUser().getName());
                map.put("avatar", ShareConstantsValue.getInstance().getAvatar());
            } else {
                map.put("msg", "用户未登录");
            }
            return JSON.toJSONString(map);
        } catch (Exception e) {
            map.put("msg", "用户未登录");
            return JSON.toJSONString(map);
        }
    }

    public interface UserInfoListener {
        void onUserInfo(String userId, String userName);
    }

    public String getCallBackLoginMethodName() {
        return callBackLoginMethodName;
    }

    public void setCallBackLoginMethodName(String callBackLoginMethodName) {
        this.callBackLoginMethodName = callBackLoginMethodName;
    }

    public void setOnUserInfoListener(UserInfoListener listener) {

    }

    /**
     * The hook runs after flags 10015 and 10026 have started navigation.
     */
    public void setOnPageJumpListener(OnPageJump onPageJumpListener) {
        this.mPageJump = onPageJumpListener;
    }

    public interface OnPageJump {
        void onPageJump();
    }

    private void startLocation() {
        try {
            // Client and option are created together when either is missing and reused afterwards.
            // The options are reapplied on every call.
            if (null == mLocationClient || null == mLocationOption) {
                mLocationClient = new AMapLocationClient(context.getApplicationContext());
                mLocationOption = new AMapLocationClientOption();
            }
            //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面关闭时释放定位
     */
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    public void setOnLocationListener(LocationListener listener) {
        // Passing null is ignored, so an installed listener can be replaced but not removed
        // through this setter.
        if (listener != null) {
            this.mLocationListener = listener;
        }
    }

    /**
     * Both branches update the error code and info. Only a successful fix overwrites the address,
     * city, district, province and coordinates, so after a failure the model keeps the previous
     * address alongside the new error.
     */
    private class LocationChanged implements AMapLocationListener {

        private String mMethodName;
        private int mFlag;

        public LocationChanged() {
        }

        public LocationChanged(String methodName) {
            this.mMethodName = methodName;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is dropped without updating the model or calling the listener.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    locationModel.setErrorCode(aMapLocation.getErrorCode());
                    locationModel.setErrorInfo(aMapLocation.getErrorInfo());
                    locationModel.setAddress(aMapLocation.getAddress());
                    locationModel.setCity(aMapLocation.getCity());
                    // Coordinates are stored as strings by concatenating the doubles with an empty
                    // string.
                    locationModel.setLatitude("" + aMapLocation.getLatitude());
                    locationModel.setLongitude("" + aMapLocation.getLongitude());
                    locationModel.setDistrict(aMapLocation.getDistrict());
                    locationModel.setProvince(aMapLocation.getProvince());
                    if (null != mLocationListener && null != mMethodName) {
                        mLocationListener.onLocation(locationModel, mMethodName, mFlag);
                    }
                } else {
                    locationModel.setErrorCode(aMapLocation.getErrorCode());
                    locationModel.setErrorInfo(aMapLocation.getErrorInfo());
                    if (null != mLocationListener && null != mMethodName) {
                        mLocationListener.onLocation(locationModel, mMethodName, mFlag);
                    }
                }
            }
        }
    }

    public interface LocationListener {
        public void onLocation(LocationModel model, String methodName, int flag);
    }

    /**
     * 隐藏标题栏显示的
     */
    public interface HideViewCallBack {
        void hideTitleView(int visible);
    }

    /**
     * Public, so it can be assigned directly as well as through setOnHideView. Flag 10023 skips
     * the call while it is null.
     */
    public HideViewCallBack onHideViewCallBack;

    public void setOnHideView(HideViewCallBack call) {
        this.onHideViewCallBack = call;
    }

    /**
     * queryString is parsed as a JSON object, not a URL query. Its entries are signed by
     * HeaderEncryptUtils.sign together with the millisecond timestamp and the nonce from
     * HeaderEncryptUtils.onlyId. For input {"a":"1"}, the result is a JSON object with
     * Authorization, Timestamp and nonce keys. Any exception, such as non-JSON input, yields "".
     */
    public static String getAuth(String queryString, Context context) {
        try {
            String nonce = HeaderEncryptUtils.onlyId(context);
            long timestamp = System.currentTimeMillis();
            HashMap<String, String> map = JSON.parseObject(queryString, HashMap.class);
            String sign = HeaderEncryptUtils.sign(map, timestamp + "", nonce);
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", sign);
            header.put("Timestamp", timestamp + "");
            header.put("nonce", nonce);
            return JSON.toJSONString(header);
        } catch (Exception e) {
        }
        return "";
    }

    interface WebConstantsSuccess {
    }

    interface WebConstantsFailed {

    }


    private boolean checkPermissions() {
        return false;
    }

}
