package com.cymero.cloudjw.web.newsupport;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import cc.shinichi.library.ImagePreview;

import cn.hutool.core.util.ObjectUtil;

import co.infinum.goldfinger.Goldfinger;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cymero.cloudjw.activity.CollectActivity;
import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.activity.EsSetActivity;
import com.cymero.cloudjw.activity.FaceCollectActivity;
import com.cymero.cloudjw.activity.ListVideoActivity;
import com.cymero.cloudjw.activity.PayMentCodeActivity;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.LocationModel;
import com.cymero.cloudjw.model.UserInfoModel;
import com.cymero.cloudjw.model.bean.VideoComponentBean;
import com.cymero.cloudjw.utils.KeyBoardUtils;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.view.widget.dialog.ShareDialog;
import com.cymero.cloudjw.web.CloudJsInterFace;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.cymero.cloudjw.web.backdata.ApiVersion;
import com.cymero.cloudjw.web.backdata.AppInfo;
import com.cymero.cloudjw.web.backdata.BaseBackData;
import com.cymero.cloudjw.web.backdata.FontConfig;
import com.cymero.cloudjw.web.backdata.ShareBean;
import com.cymero.cloudjw.web.backdata.SignBackData;
import com.cymero.cloudjw.web.bluetooth.BluetoothActivity;
import com.cymero.cloudjw.web.bluetooth.PrinterQrTemplate;
import com.just.agentwebX5.AgentWebX5;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBackInfo so the host can hand a finished login back through userInfo, which
 * answers the pending USER_LOGIN request.
 */
public class NativeInterFace implements CallBackInfo {

    /**
     * The hosting activity is used to start screens, to finish the page, and for the fingerprint
     * prompt and shortcut cases, which cast it to FragmentActivity and AppCompatActivity, so the
     * host must be of those types for them.
     */
    private final Activity mContext;

    private final AgentWebX5 mAgentWeb;
    /**
     * Built once in the constructor and shared by the support check, the authentication and the
     * cancel codes, so cancel acts on the same instance that authenticate started.
     */
    private final Goldfinger mGoldfinger;

    /**
     * Cache of the last location result. GET_LOCATION answers straight from it once its address is
     * non-empty, and every LocationChanged callback writes into this same object.
     */
    private LocationModel locationModel = new LocationModel();

    /**
     * Passed to DefinedActivity.start together with the callback name when the page asks for QR
     * scanning.
     */
    public final static int SCAN_REQUEST_CODE = 1011;
    public static final String TAG = "NativeInterFace";

    public NativeInterFace(Activity context, AgentWebX5 mAgentWebX) {
        this.mContext = context;
        this.mAgentWeb = mAgentWebX;

       mGoldfinger = new Goldfinger.Builder(mContext)
                .build();

    }

    /**
     * Callback name of a pending login. USER_LOGIN sets it, userInfo reads it, and every
     * bdInterFaceMethod call first empties it, so any bridge call that comes between the login
     * request and its result replaces the name userInfo will answer to.
     */
    private String userInfoCallBack;

    public String getUserInfoCallBack() {
        return userInfoCallBack;
    }

    public void setUserInfoCallBack(String userInfoCallBack) {
        this.userInfoCallBack = userInfoCallBack;
    }

    /**
     * Js调Android方法
     */
    @JavascriptInterface
    public String bdInterFaceMethod(String msg, int flag) {
        // Emptied before parsing, so a stale login callback never survives into a new request.
        userInfoCallBack = "";

        //回调
        String callbackFlag = "";
        // ob stays null when msg is not valid JSON. When msg is valid but has no "callback" key,
        // ob.get throws, ob is still set and callbackFlag stays empty. In both cases the exception
        // is only printed and dispatch below still runs; only an empty msg or an empty callback
        // value returns early, and it returns the text of a NullPointerException rather than "".
        JSONObject ob = null;
        try {
            if (StringUtils.isEmpty(msg)) {
                return new NullPointerException().toString();
            } else {
                ob = new JSONObject(msg);
                // Any JSON type is turned into text here, so a numeric callback 7 becomes "7" and
                // a JSON null becomes "null", which passes the emptiness check.
                callbackFlag = ob.get("callback").toString();
                if (StringUtils.isEmpty(callbackFlag)) {
                    return new NullPointerException().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each case replies with the incoming flag. Several cases send nothing back: closing the
        // page, pay code, collect, image preview, hide title, a successful share, scanning and
        // printer launches. Unknown codes fall to default.
        switch (flag) {
            case CallMethodCode.CHECK_FINGERPRINT:
                checkFingerprint(callbackFlag);
                break;
            case CallMethodCode.CHECK_SUPPORT_FINGERPRINT:
                // Three outcomes: no hardware gives false with code 0, hardware with an enrolled
                // fingerprint gives true with 200, and hardware with no enrolled fingerprint gives
                // false with 0. Each branch then cancels, ending any authentication this
                // Goldfinger instance has running.
                if (!mGoldfinger.hasFingerprintHardware()) {
                    backData(flag, callbackFlag, false, 0, "不支持指纹");
                    mGoldfinger.cancel();
                } else {
                    if (mGoldfinger.hasEnrolledFingerprint()) {
                        backData(flag, callbackFlag, true, 200, "支持指纹识别");
                        mGoldfinger.cancel();
                    } else {
                        backData(flag, callbackFlag, false, 0, "用户手机未录入指纹");
                        mGoldfinger.cancel();
                    }
                }
                break;
            case CallMethodCode.CANCEL_FINGERPRINT:
                // Cancels first and then always reports success, whether or not a prompt was open.
                mGoldfinger.cancel();
                backData(flag, callbackFlag, true, 200, "取消指纹识别");
                break;

            case CallMethodCode.QR_CODE_SCANNING: {

                // No reply is sent here; the callback name travels with the scan launch instead.
                DefinedActivity.start(mContext, SCAN_REQUEST_CODE, callbackFlag);

            }
            break;

            case CallMethodCode.CLOSE_CURRENT_VIEW: {
                //返回
                KeyBoardUtils.hideSoftInput(mContext);
                mContext.finish();
            }
            break;
            case CallMethodCode.USER_INFO: {
                //获取登录状态
                String data = "";

                // The not-logged-in answer still carries success true, with code -1 and an empty
                // payload, so the page has to test the code and not the success flag to tell the
                // two apart.
                if (ShareConstantsValue.getInstance().getIsLogin()) {
                    UserInfoModel.DataBean dataBean = ShareConstantsValue.getInstance().getmUserInfoModel().getData();
                    data = DisposalDataHelper.disposalData(new BaseBackData<>(), dataBean, true, 200, "成功");
                } else {
                    data = DisposalDataHelper.disposalData(new BaseBackData<>(), "", true, -1, "用户未登录");
                }
                Logger.t("flag").d(data);
                DisposalDataHelper.upLoadData(callbackFlag, data, flag, mAgentWeb);

            }
            break;

            case CallMethodCode.IS_CREATE_NEW_WEB: {
                try {
                    Intent intent1 = new Intent(mContext, CommonWebActivity.class);
                    // msg is re-read as a map. A missing "url" makes get return null and toString
                    // throw; the catch below then swallows it, so no page opens and no reply is
                    // sent.
                    String url = JSON.parseObject(msg, HashMap.class).get("url").toString();
                    intent1.putExtra("url", url);
                    mContext.startActivity(intent1);
                    // The page-jump listener is told only after startActivity has returned without
                    // throwing.
                    if (mPageJump != null) {
                        mPageJump.onPageJump();
                    }
                    DisposalDataHelper.upLoadData(callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(),
                                    "", true, 200, "调起成功"),
                            flag,
                            mAgentWeb
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case CallMethodCode.USER_SELECTED_SITE_ID: {
                // Replies with the app's package name as the payload.
                DisposalDataHelper.upLoadData(
                        callbackFlag,
                        DisposalDataHelper.disposalData(
                                new BaseBackData<>(),
                                mContext.getPackageName(),
                                true, 200, "调起成功"),
                        flag, mAgentWeb);
            }
            break;
            case CallMethodCode.USER_LOGIN: {
                // No reply is sent now; userInfo answers later under code USER_LOGIN using this
                // stored name.
                this.userInfoCallBack = callbackFlag;
                StaticMethod.toLogin(mContext);

            }
            break;
            case CallMethodCode.GET_VERSION: {
                ApiVersion.Version version = new ApiVersion.Version();
                // The version string is fixed in code, not read from the package.
                version.setVersion("2.0.0");
                DisposalDataHelper.upLoadData(
                        callbackFlag,
                        DisposalDataHelper.disposalData(
                                new BaseBackData<>(),
                                version,
                                true, 200, "获取成功"),
                        flag,
                        mAgentWeb
                );
            }
            break;
            case CallMethodCode.GO_TO_SETTING: {
                //设置
                Intent intent = new Intent(mContext, EsSetActivity.class);
                mContext.startActivity(intent);
                DisposalDataHelper.upLoadData(
                        callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(), "", true, 200, "调起成功"),
                        flag, mAgentWeb);
            }
            break;
            // Ends with no reply at all, unlike unknown codes, which get the default failure
            // answer.
            case CallMethodCode.USER_LOGOUT:
                //已废弃
                break;
            case CallMethodCode.IMAGE_OR_CAMERA:
            case CallMethodCode.SET_ATTENTION_SHOW:
                //已废弃
                break;
            case CallMethodCode.GET_LOCATION: {
                //定位
                if (mLocationClient == null || locationModel.getAddress().equals("")) {
                    startLocation();
                    mLocationClient.setLocationListener(new LocationChanged(callbackFlag, flag));
                } else {
                    DisposalDataHelper.upLoadData(
                            callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(), locationModel, true, 200, "定位成功"),
                            flag, mAgentWeb);
                }
            }
            break;
            case CallMethodCode.IS_CALL_NEWS_WEB: {
                //单页面h5 调起原生页面
                ListBean listBean = JSON.parseObject(msg, ListBean.class);
                StaticMethod.dealPageJump(mContext, listBean);
                if (mPageJump != null) {
                    mPageJump.onPageJump();
                }
                DisposalDataHelper.upLoadData(
                        callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(), "", true, 200, "调起成功"),
                        flag, mAgentWeb);
            }
            break;
            case CallMethodCode.CALL_PAYCODE:
                //付款码
                if (!ShareConstantsValue.getInstance().getIsLogin()) {
                    StaticMethod.toLogin(mContext);
                } else {
                    Intent intent = new Intent(mContext, PayMentCodeActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case CallMethodCode.CHECK_FACE:
                //人脸识别信息
                DisposalDataHelper.upLoadData(
                        callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(), "", false, -1, "不支持人脸识别"),
                        flag, mAgentWeb);
                break;
            case CallMethodCode.FACE_ID:
                //人脸识别
                DisposalDataHelper.upLoadData(
                        callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(), "", false, -1, "不支持人脸识别"),
                        flag, mAgentWeb);
                break;
            case CallMethodCode.GET_AUTH:
                //获取签名
                if (msg == "") {
                    DisposalDataHelper.upLoadData(
                            callbackFlag,
                            DisposalDataHelper.disposalData(new BaseBackData<>(), "", false, -1, "加签字符为空"),
                            flag,
                            mAgentWeb);

                    return "";
                }

                // The signature is computed over the full request text, callback field included,
                // and returned wrapped in a Sign object.
                String strJSigned = CloudJsInterFace.getAuth(msg, mContext);
                SignBackData.Sign sign = new SignBackData.Sign();
                sign.setSign(strJSigned);

                DisposalDataHelper.upLoadData(
                        callbackFlag,
                        DisposalDataHelper.disposalData(new BaseBackData<>(), sign, true, 200, "加签成功"),
                        flag,
                        mAgentWeb);
                break;
            // Shares shortVideo with SHORT_VIDEO_COMPONENT, so both codes accept the same video
            // payload.
            case CallMethodCode.CALL_LIST_VIDEO:
                shortVideo(msg, flag, callbackFlag);
                break;
            case CallMethodCode.ASYNC_LOCATION: {
                //定位并回调给指定方法
                try {
                    // Unlike GET_LOCATION, this always starts a fresh request and never answers
                    // from the cache. The listener carries this request's callback name and code.
                    startLocation();
                    mLocationClient.setLocationListener(new LocationChanged(callbackFlag, flag));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
            case CallMethodCode.HIDE_TITLE:
                try {
                    // A missing or non-integer "visible" throws JSONException, which is only
                    // printed, so the title stays as it is and no reply is sent.
                    int visible = ob.getInt("visible");
                    if (onHideViewCallBack != null) {
                        onHideViewCallBack.hideTitleView(visible);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case CallMethodCode.GO_TO_COLLECT:
                //开设课程
                Intent introduceIntent = new Intent(mContext, CollectActivity.class);
                mContext.startActivity(introduceIntent);
                break;

            case CallMethodCode.TO_BIG_PHOTO: {
                try {
                    // "imgs" must be a JSON array in string form. An empty or absent "position"
                    // defaults to "0"; for example, "position":"2" with three URLs opens the third
                    // image.
                    String imgs = ob.getString("imgs");
                    String position1 = ob.optString("position");
                    if (StringUtils.isEmpty(position1)) {
                        position1 = "0";
                    }

                    if (imgs != null && !imgs.isEmpty()) {
                        List<String> list = JSON.parseArray(imgs).toJavaList(String.class);
                        ImagePreview.getInstance()
                                .setContext(mContext)
                                .setIndex(Integer.parseInt(position1))
                                .setBigImageLongClickListener((activity, view, position) -> {
                                    return false;
                                })
                                .setShowDownButton(false)
                                .setImageList(list)
                                .start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;

            // H5调用原生弹窗
            case CallMethodCode.SHARE_MODULE:
                try {
                    // The whole request is mapped onto ShareBean. The description is only set when
                    // it is non-empty. Any failure here replies success true with code -1, and a
                    // dialog that opens sends no reply.
                    ShareBean shareBean = JSON.parseObject(msg, ShareBean.class);
                    ShareDialog shareDialog = new ShareDialog(mContext, shareBean.getUrl(),
                            shareBean.getTitle(), shareBean.getImageUrl());
                    if (!StringUtils.isEmpty(shareBean.getDescribe())) {
                        shareDialog.setDescribe(shareBean.getDescribe());
                    }
                    shareDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    DisposalDataHelper.upLoadData(
                            callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(), "", true, -1, "调起失败,请检查数据"),
                            flag,
                            mAgentWeb);
                }

                break;

            // 打印小票
            case CallMethodCode.CALL_PRINTER: {
                try {
                    // A missing "printerTemplate" or "printerData" key throws JSONException and
                    // gets the "数据异常" reply. The data check runs before the template check, and
                    // only template "1" opens the Bluetooth printer with the whole request mapped
                    // onto PrinterQrTemplate. Other non-empty templates do nothing and send no
                    // reply.
                    String printKey = ob.getString("printerTemplate");
                    if (ObjectUtil.isEmpty(ob.get("printerData"))) {
                        backData(flag, callbackFlag, false, -1, "缺少打印数据");
                        return "";
                    }
                    if (StringUtils.isEmpty(printKey)) {
                        backData(flag, callbackFlag, false, -1, "缺少模板参数");
                        return "";
                    }
                    if (printKey.equals("1")) {
                        PrinterQrTemplate printerQrTemplate = JSON.parseObject(msg, PrinterQrTemplate.class);
                        BluetoothActivity.Companion.start(mContext, printerQrTemplate, printKey);
                    }
                } catch (JSONException e) {
                    backData(flag, callbackFlag, false, -1, "数据异常");
                    e.printStackTrace();
                }

            }

            break;
            case CallMethodCode.GET_APP_INFO: {
                AppInfo appInfo = new AppInfo();
                appInfo.setAppId(mContext.getPackageName());
                // The app version and site id sent to the page are fixed values, not read from the
                // package.
                appInfo.setAppVersion("1.3.9");
                appInfo.setCurrentSiteId(Constants.SITE_ID);
                DisposalDataHelper.upLoadData(
                        callbackFlag,
                        DisposalDataHelper.disposalData(
                                new BaseBackData<>(), appInfo, true, 200, "获取成功"),
                        flag,
                        mAgentWeb);
            }

            break;
            case CallMethodCode.IS_OPEN_BIG_FONT: {
                // The default SharedPreferences "fontScale" value is compared exactly with
                // DEFAULT_FONT_SCALE. When the key is unset the default comes back, so the result
                // is false; any stored value that differs, such as a larger scale, gives true.
                boolean isOpenBigFont = Constants.SystemStatus.DEFAULT_FONT_SCALE != PreferenceManager.getDefaultSharedPreferences(BdApplication.getAppContext()).getFloat("fontScale", Constants.SystemStatus.DEFAULT_FONT_SCALE);
                FontConfig fontConfig = new FontConfig();
                fontConfig.setOpenBigFont(isOpenBigFont);
                DisposalDataHelper.upLoadData(
                        callbackFlag, DisposalDataHelper.disposalData(new BaseBackData<>(),
                                fontConfig, true, 200,
                                "获取成功"),
                        flag,
                        mAgentWeb);
            }
            break;
            case CallMethodCode.FACE_COLLECT: {
                String token = "";
                try {
                    // A missing "token" key leaves token as "", which leads to the "缺少token" reply
                    // below.
                    token = (String) ob.get("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (StringUtils.isEmpty(token)) {
                    backData(flag, callbackFlag, false, -1, "缺少token");
                    return "";
                }
                // No reply is sent here; the callback name is passed on to the face-collect
                // screen.
                FaceCollectActivity.Companion.start(token, mContext, 365, callbackFlag);
            }

            break;

            case CallMethodCode.ADD_SHORT_CUT:
                StaticMethod.toShortCut((AppCompatActivity) mContext);
                // Reports success right after asking for the shortcut, without waiting for any
                // outcome from the system.
                backData(flag, callbackFlag, true, 200, "唤起成功");
                break;
            case CallMethodCode.SHORT_VIDEO_COMPONENT: {
                shortVideo(msg, flag, callbackFlag);
            }
            break;

            default:
                // Unknown codes get success true with code -1, so the page has to check the code.
                backData(flag, callbackFlag, true, -1, "唤起失败");

        }

        // Every path reaches this "" except the early exits: empty input returns the
        // NullPointerException text, and some validation failures return "" after their reply.
        return "";
    }

    /**
     * Maps the whole request onto VideoComponentBean. A null or empty video list gets a failure
     * reply, a non-empty list opens the video list screen, and parse errors are only printed with
     * no reply.
     */
    private void shortVideo(String msg, int flag, String callbackFlag) {
        try {
            VideoComponentBean vBean = JSON.parseObject(msg, VideoComponentBean.class);

            if (vBean.getVideos() == null || vBean.getVideos().isEmpty()) {
                backData(flag, callbackFlag, false, -1, "唤起失败,视频数据为空");
            } else {
                ListVideoActivity.start(mContext, vBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shortcut for replies that carry an empty string as payload, with only a success flag, code
     * and message.
     */
    private void backData(int flag, String callbackFlag, boolean isSuccess, int code, String msg) {
        DisposalDataHelper.upLoadData(
                callbackFlag,
                DisposalDataHelper.disposalData(new BaseBackData<>(),
                        "", isSuccess, code, msg),
                flag,
                mAgentWeb
        );

    }

    /**
     * Notified after a new web page or a native page is launched from IS_CREATE_NEW_WEB or
     * IS_CALL_NEWS_WEB.
     */
    private CloudJsInterFace.OnPageJump mPageJump;

    public void setOnPageJumpListener(CloudJsInterFace.OnPageJump onPageJump) {
        this.mPageJump = onPageJump;
    }

    /**
     * Replies under code USER_LOGIN to whatever name userInfoCallBack holds at this moment, which
     * is empty if another bridge call came in after the login request.
     */
    @Override
    public void userInfo(UserInfoModel.DataBean bb) {
        String data = DisposalDataHelper.disposalData(new BaseBackData<>(), bb, true, 200, "成功");
        DisposalDataHelper.upLoadData(
                userInfoCallBack,
                data,
                CallMethodCode.USER_LOGIN,
                mAgentWeb
        );

    }

    //定位
    private AMapLocationClient mLocationClient;

    //定位参数配置
    private AMapLocationClientOption mLocationOption;

    private LocationChanged locationChanged = new LocationChanged();
    /**
     * Told about every location result, success or failure, in addition to the page, but only when
     * the result has a non-null callback name.
     */
    private CloudJsInterFace.LocationListener mLocationListener;

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnLocationListener(CloudJsInterFace.LocationListener locationListener) {
        if (locationListener != null) {
            this.mLocationListener = locationListener;
        }
    }

    /**
     * Each instance remembers the callback name and code of the request that created it and
     * answers only that request.
     */
    private class LocationChanged implements AMapLocationListener {

        private String mMthodName;

        private int mFlag;

        public LocationChanged() {

        }

        public LocationChanged(String callbackFlag, int flag) {
            mMthodName = callbackFlag;
            mFlag = flag;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is ignored and no reply is sent.
            if (null != aMapLocation) {
                //可在其中解析amapLocation获取相应内容。
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Success overwrites the whole cache, so later GET_LOCATION calls return this
                    // fix.
                    setLocationData(aMapLocation);
                    DisposalDataHelper.upLoadData(
                            mMthodName,
                            DisposalDataHelper.disposalData(
                                    new BaseBackData<>(),
                                    locationModel,
                                    true, 200, "定位成功"),
                            mFlag,
                            mAgentWeb
                    );
                    if (mLocationListener != null && mMthodName != null)
                    mLocationListener.onLocation(locationModel, mMthodName, mFlag);
                } else {
                    // On failure only the error fields are overwritten. Address fields from an
                    // earlier success remain, so GET_LOCATION can still answer from the old cache
                    // afterwards.
                    locationModel.setErrorCode(aMapLocation.getErrorCode());
                    locationModel.setErrorInfo(aMapLocation.getErrorInfo());
                    DisposalDataHelper.upLoadData(
                            mMthodName, DisposalDataHelper.disposalData(new BaseBackData<>(), locationModel, false, -1, "定位失败"),
                            mFlag, mAgentWeb);

                    if (mLocationListener != null && mMthodName != null)
                    mLocationListener.onLocation(locationModel, mMthodName, mFlag);
                }

            }
        }
    }


    public void setOnHideView(CloudJsInterFace.HideViewCallBack hideViewCallBack) {
        this.onHideViewCallBack = hideViewCallBack;
    }

    private CloudJsInterFace.HideViewCallBack onHideViewCallBack;

    /**
     * 判断页面元素是否是否有自动播放的元素
     *
     * @param html
     */
    @JavascriptInterface
    public void setHtmlContent(String html) {
        // Only one element is played: the tag that appears first in the markup. For example, with
        // "<audio" at index 40 and "<video" at 120, indexAudio is smaller, so audio plays.
        int indexAudio = html.indexOf("<audio");
        int indexVideo = html.indexOf("<video");
        if (indexAudio != -1 && indexVideo != -1) {
            if (indexAudio > indexVideo) {
                playVideo();
            } else {
                playAudio();
            }
        } else if (indexVideo != -1) {
            playVideo();
        } else if (indexAudio != -1) {
            playAudio();
        }
    }

    /**
     * 自动播放音频
     */
    private void playAudio() {
        try {
            // Runs 500 ms later on the web view's thread and calls play on the first audio
            // element; the JavaScript result is ignored.
            mAgentWeb.getWebCreator().get().postDelayed(() ->
                            mAgentWeb.getWebCreator().get().evaluateJavascript("(function() { " +
                                    "document.getElementsByTagName('audio')[0]" +
                                    ".play();})();", value -> {
                            }),
                    500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动播放视频
     */
    private void playVideo() {
        try {
            // Same as playAudio, but plays the first video element after 500 ms.
            mAgentWeb.getWebCreator().get().postDelayed(() ->
                    mAgentWeb.getWebCreator().get().evaluateJavascript("(function() { " +
                            "document.getElementsByTagName('video')[0]" +
                            ".play();})();", value -> {
                    }), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * fiv is a JSON array of image URLs in string form. The preview opens at the last index equal
     * to src, or at 0 when none matches; for example, ["a","b","a"] with src "a" opens at index 2.
     * A null or empty fiv opens nothing.
     */
    @JavascriptInterface
    public void ToBigPhoto(String fiv, String src) {
        int postion = 0;

        Logger.t("src").d(fiv + src);

        if (fiv != null && !fiv.equals("")) {
            List<String> list = JSON.parseArray(fiv).toJavaList(String.class);

            for (int i = 0; i < list.size(); i++) {
                if (src.equals(list.get(i))) {
                    postion = i;
                }

            }

            ImagePreview.getInstance()
                    .setContext(mContext)
                    .setIndex(postion)
                    .setShowDownButton(false)
                    .setImageList(list)
                    .start();

        }
    }

    /**
     * 初始化定位
     */
    private void startLocation() {
        try {
            // The AMap privacy consent calls run on every start, before any client is constructed,
            // because client creation depends on them.
            AMapLocationClient.updatePrivacyShow(mContext,true,true);
            AMapLocationClient.updatePrivacyAgree(mContext,true);

            // The client and options are created once, from the application context, and reused by
            // later calls.
            if (mLocationClient == null || mLocationOption == null) {
                //初始化定位
                mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
                mLocationOption = new AMapLocationClientOption();
            }

            // Options are reapplied each time: a high-accuracy single latest fix with address
            // lookup. The address lookup fills the address field that GET_LOCATION's cache check
            // relies on.
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

            //设置高德经纬度定位
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setNeedAddress(true);

            mLocationClient.setLocationOption(mLocationOption);

            // Stopping before starting restarts a request that may still be running, so each call
            // yields a new fix.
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
        // The host calls this when the page closes; the client reference itself is kept.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    private void setLocationData(AMapLocation aMapLocation) {
        locationModel.setErrorCode(aMapLocation.getErrorCode());
        locationModel.setErrorInfo(aMapLocation.getErrorInfo());
        locationModel.setAddress(aMapLocation.getAddress());
        locationModel.setCity(aMapLocation.getCity());
        // Coordinates are stored as text, so a latitude of 30.5 becomes "30.5".
        locationModel.setLatitude(aMapLocation.getLatitude() + "");
        locationModel.setLongitude(aMapLocation.getLongitude() + "");
        locationModel.setDistrict(aMapLocation.getDistrict());
        locationModel.setProvince(aMapLocation.getProvince());
    }


    public interface UserInfoListener {
        void onUserInfo(String userId, String callback);
    }

    public interface LocationListener {
        void onLocation(LocationModel location, String msg);
    }

    public interface JsLoadCallBack {
        void onJsCall(String callBack,int flag);
    }

    public interface HideViewCallBack {
        void hideTitleView();
    }

    //指纹识别
    private void checkFingerprint(String mCallBack){
        // Missing hardware and no enrolled fingerprint each answer false with code 0 and their own
        // message. The prompt is shown only when both hardware and an enrolled fingerprint exist.
        if (!mGoldfinger.hasFingerprintHardware() || !mGoldfinger.hasEnrolledFingerprint()) {
            // use fallback
            if (!mGoldfinger.hasFingerprintHardware()) {
                backData(CallMethodCode.CHECK_FINGERPRINT,mCallBack,
                        false,0,"不支持指纹");

            } else {
                backData(CallMethodCode.CHECK_FINGERPRINT,mCallBack,
                        false,0,"用户手机未录入指纹");

            }
        } else {
            Goldfinger.PromptParams promptParams = new Goldfinger.PromptParams.Builder((FragmentActivity) mContext)
                    .title("验证指纹")
                    .negativeButtonText("取消")
                    .description("指纹验证")
                    .subtitle("")
                    .build();

            // SUCCESS answers true with 200, ERROR is routed to onError, and onError answers false
            // with -1.
            mGoldfinger.authenticate(promptParams, new Goldfinger.Callback() {
                @Override
                public void onResult(Goldfinger.Result result) {
                    //验证成功；ERROR 结果按失败作答，INFO 结果（提示打开、指纹未识别）不作答
                    if (result.type() == Goldfinger.Type.ERROR) {
                        onError(new Exception(result.message()));
                    } else if (result.type() == Goldfinger.Type.SUCCESS) {
                        backData(CallMethodCode.CHECK_FINGERPRINT,mCallBack,
                                true,200,"验证成功");
                    }
                }

                @Override
                public void onError(Exception e) {
                    //指纹验证错误
                    backData(CallMethodCode.CHECK_FINGERPRINT,mCallBack,
                            false,-1,"验证失败");
                }
            });
        }
    }
}
