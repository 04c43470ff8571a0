/*
 * Connects JavaScript calls from a web page to native Android features. The page calls
 * bdInterFaceMethod with a JSON string and a numeric flag, the flag picks a branch, and most
 * branches build a reply with createData and pass it to upLoadData with the callback name read
 * from the JSON. Some replies arrive later: location through an AMap listener, fingerprint results
 * through a Goldfinger callback, and login data through userInfo, which reuses the callback name
 * kept in userInfoCallBack. The location client, cached location model and Goldfinger instance are
 * fields shared across calls, and destroyLocation releases the location client when the page
 * closes.
 */
package com.cymero.cloudjw.base.web.js

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.webkit.JavascriptInterface

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import cn.hutool.core.util.ObjectUtil

import co.infinum.goldfinger.Goldfinger

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.cymero.cloudjw.activity.CollectActivity
import com.cymero.cloudjw.activity.DefinedActivity
import com.cymero.cloudjw.activity.EsSetActivity
import com.cymero.cloudjw.activity.FaceCollectActivity
import com.cymero.cloudjw.activity.ListVideoActivity
import com.cymero.cloudjw.activity.PayMentCodeActivity
import com.cymero.cloudjw.app.BdApplication
import com.cymero.cloudjw.model.ListBean
import com.cymero.cloudjw.model.LocationModel
import com.cymero.cloudjw.model.UserInfoModel
import com.cymero.cloudjw.model.bean.VideoComponentBean
import com.cymero.cloudjw.utils.KeyBoardUtils
import com.cymero.cloudjw.utils.constants.Constants
import com.cymero.cloudjw.utils.constants.ShareConstantsValue
import com.cymero.cloudjw.utils.constants.StaticMethod
import com.cymero.cloudjw.utils.data.StringUtils
import com.cymero.cloudjw.view.widget.dialog.ShareDialog
import com.cymero.cloudjw.web.CloudJsInterFace
import com.cymero.cloudjw.web.CommonWebActivity
import com.cymero.cloudjw.web.backdata.ApiVersion
import com.cymero.cloudjw.web.backdata.AppInfo
import com.cymero.cloudjw.web.backdata.BaseBackData
import com.cymero.cloudjw.web.backdata.FontConfig
import com.cymero.cloudjw.web.backdata.ShareBean
import com.cymero.cloudjw.web.backdata.SignBackData
import com.cymero.cloudjw.web.bluetooth.BluetoothActivity
import com.cymero.cloudjw.web.bluetooth.PrinterQrTemplate
import com.cymero.cloudjw.web.newsupport.CallBackInfo
import com.cymero.cloudjw.web.newsupport.CallMethodCode
import com.cymero.web.base.WebHelper
import com.orhanobut.logger.Logger

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * mWebHelper supplies the loader used for script evaluation and is passed to every upLoadData
 * call. mContext is declared as ComponentActivity, but the shortcut branch casts it to
 * AppCompatActivity and checkFingerprint casts it to FragmentActivity, so those paths need an
 * activity of that kind. onPageJump runs after navigation branches, and onTitleHide receives the
 * page's visible integer.
 */
class NativeSupportJs(
    private val mWebHelper: WebHelper,
    private val mContext: ComponentActivity,
    private val onPageJump: (() -> Unit)? = null,
    private val onTitleHide: ((Int) -> Unit)? = null
) : CallBackInfo {

    /**
     * Holds the latest location result for the life of this object. GET_LOCATION returns it
     * straight away once address is non-empty. A failed fix only overwrites errorCode and
     * errorInfo, so the address from an earlier success stays in place.
     */
    private val locationModel = LocationModel()


    /**
     * Callback name that userInfo replies to after a login started by USER_LOGIN. It is reset to
     * empty at the start of every bdInterFaceMethod call, so any other bridge call made before
     * login completes clears it.
     */
    private var userInfoCallBack = ""
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var mLocationListener: CloudJsInterFace.LocationListener? = null
    /**
     * Registered with the registry overload that takes no lifecycle owner, using a fixed key. The
     * result lambda is empty, so nothing DefinedActivity returns is handled in this class.
     */
    private var launcher: ActivityResultLauncher<Intent>? =
        mContext.activityResultRegistry.register("NativeSupportJs", ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Always returns an empty string except for empty input, where it returns the text of a new
     * NullPointerException; the page gets real answers through upLoadData. Example: dataJson
     * {"callback":"cb1"} with flag USER_INFO sends the login state to cb1. The json variable is
     * reused by the HIDE_TITLE, TO_BIG_PHOTO, CALL_PRINTER and FACE_COLLECT branches.
     */
    @JavascriptInterface
    fun bdInterFaceMethod(dataJson: String, flag: Int): String {
        userInfoCallBack = ""
        var callbackFlag = ""
        var json: JSONObject? = null
        try {
            if (StringUtils.isEmpty(dataJson)) {
                return NullPointerException().toString()
            }
            json = JSONObject(dataJson)
            // A missing callback key throws inside the try, so callbackFlag stays empty and the
            // switch still runs with json already parsed. An explicit JSON null becomes the text
            // null. An empty value returns early before any branch runs.
            callbackFlag = json["callback"].toString()
            if (StringUtils.isEmpty(callbackFlag)) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when (flag) {
            // 检查登录状态
            CallMethodCode.USER_INFO -> {
                // Both outcomes are sent with success true; only the code tells them apart, 200
                // with the stored user data or -1 with empty data.
                val result = if (ShareConstantsValue.getInstance().getIsLogin()) {
                    createData(
                        BaseBackData(),
                        ShareConstantsValue.getInstance().getmUserInfoModel().data,
                        true,
                        200,
                        "成功"
                    )
                } else {
                    createData(BaseBackData(), "", true, -1, "用户未登录")
                }
                upLoadData(callbackFlag, result, flag, mWebHelper)
            }
            // 登录后通过 userInfo 回调用户信息
            CallMethodCode.USER_LOGIN -> {
                // No reply is sent here; userInfo answers later on this saved name.
                userInfoCallBack = callbackFlag
                StaticMethod.toLogin(mContext)
            }
            CallMethodCode.USER_LOGOUT -> {}
            CallMethodCode.QR_CODE_SCANNING -> {
                if (launcher != null) {
                    // The callback name travels to DefinedActivity so it can be answered from
                    // there.
                    DefinedActivity.start(launcher!!, mContext, callbackFlag)
                }
            }

            CallMethodCode.GO_TO_SETTING -> {
                // The reply only confirms that the settings screen was started.
                mContext.startActivity(Intent(mContext, EsSetActivity::class.java))
                val jumpUpLoad = createData(BaseBackData(), "", true, 200, "调起成功")
                upLoadData(callbackFlag, jumpUpLoad, flag, mWebHelper)
            }

            CallMethodCode.IMAGE_OR_CAMERA -> {}
            // 打开原生网页
            CallMethodCode.IS_CREATE_NEW_WEB -> {
                try {
                    val intent = Intent(mContext, CommonWebActivity::class.java)
                    // The whole input is parsed again with fastjson just to read url. A missing
                    // url becomes the text null through Kotlin's toString on a null value. Any
                    // exception is caught and no reply is sent.
                    val JsInterfaceModel: HashMap<String, Any> = JSON.parseObject(dataJson, HashMap::class.java) as HashMap<String, Any>
                    intent.putExtra("url", JsInterfaceModel["url"].toString())
                    mContext.startActivity(intent)
                    onPageJump?.invoke()
                    val jumpUpLoad = createData(BaseBackData(), "", true, 200, "调起成功")
                    upLoadData(callbackFlag, jumpUpLoad, flag, mWebHelper)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 获取包名
            CallMethodCode.USER_SELECTED_SITE_ID -> {
                // Replies with the application package name as data.
                val jumpUpLoad = createData(BaseBackData(), mContext.getPackageName(), true, 200, "调起成功")
                upLoadData(callbackFlag, jumpUpLoad, flag, mWebHelper)
            }

            CallMethodCode.SET_ATTENTION_SHOW -> {}
            // 加签
            CallMethodCode.GET_AUTH -> {
                if (dataJson == "") {
                    val upLoadData = createData(BaseBackData(), "", false, -1, "加签字符为空")
                    upLoadData(callbackFlag, upLoadData, flag, mWebHelper)
                } else {
                    // The complete raw JSON string, including the callback field, is what gets
                    // passed to getAuth.
                    val sign = CloudJsInterFace.getAuth(dataJson, mContext)
                    val signBean = SignBackData.Sign()
                    signBean.sign = sign
                    val upLoadData = createData(BaseBackData(), signBean, true, 200, "加签成功")
                    upLoadData(callbackFlag, upLoadData, flag, mWebHelper)
                }
            }

            // 定位，已有结果时直接返回
            CallMethodCode.GET_LOCATION -> {
                // The first call, or any call before an address is known, starts a fix, and the
                // answer arrives later through locationResponse. Each call replaces the listener,
                // so only the most recent callback name gets the result. If startLocation failed
                // and left the client null, the safe call skips the listener and no reply is sent.
                if (mLocationClient == null || locationModel.address == "") {
                    startLocation()
                    mLocationClient?.setLocationListener(object : AMapLocationListener {
                        override fun onLocationChanged(location: AMapLocation) {
                            locationResponse(location, callbackFlag, flag)
                        }
                    })
                } else {
                    // Cached path: after one successful fix with an address, later calls answer at
                    // once with the same model and no new fix.
                    upLoadData(
                        callbackFlag,
                        createData(BaseBackData(), locationModel, true, 200, "定位成功"),
                        flag,
                        mWebHelper
                    )
                }
            }

            // Neither outcome sends a reply to the page.
            CallMethodCode.GO_TO_COLLECT -> if (ShareConstantsValue.getInstance().getIsLogin()) {
                mContext.startActivity(Intent(mContext, CollectActivity::class.java))
            } else {
                StaticMethod.toLogin(mContext)
            }

            // 返回
            CallMethodCode.CLOSE_CURRENT_VIEW -> {
                // The soft keyboard is hidden before the activity finishes.
                KeyBoardUtils.hideSoftInput(mContext)
                mContext.finish()
            }

            // 标题栏显隐
            CallMethodCode.HIDE_TITLE -> try {
                var visible: Int? = null
                if (json != null) {
                    // getInt throws when visible is missing or not numeric; the catch then skips
                    // onTitleHide.
                    visible = json.getInt("visible")
                }
                if (visible != null) {
                    onTitleHide?.invoke(visible)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 大图预览
            CallMethodCode.TO_BIG_PHOTO -> try {
                // imgs must be a JSON array string. position falls back to "0" when empty, so for
                // example position "2" opens the third image.
                val imgs = json!!.getString("imgs")
                val position = json.optString("position")
                val positionValued =
                    if (StringUtils.isEmpty(position)) "0" else position
                if (imgs.isNotEmpty()) {
                    val jsonArr = JSON.parseArray(imgs)
                    val strs = jsonArr.toJavaList(String::class.java)
                    val preview = ImagePreview.getInstance().setContext(mContext)
                    preview.setIndex(positionValued.toInt())
                        .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                            override fun onLongClick(
                                activity: Activity?,
                                view: View?,
                                position: Int
                            ): Boolean {
                                // Returning false leaves the long click unconsumed and adds no
                                // action of its own.
                                return false
                            }
                        }).setShowDownButton(false).setImageList(strs).start()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // 重新定位
            CallMethodCode.ASYNC_LOCATION -> {
                try {
                    // Unlike GET_LOCATION, this always starts a new fix and ignores the cached
                    // model.
                    startLocation()
                    mLocationClient!!.setLocationListener(object : AMapLocationListener {
                        override fun onLocationChanged(location: AMapLocation) {
                            locationResponse(location, callbackFlag, flag)
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // 页面跳转
            CallMethodCode.IS_CALL_NEWS_WEB -> {
                // ListBean is read from the whole input, and StaticMethod.dealPageJump decides the
                // target screen from it.
                val jumpBean = JSON.parseObject(dataJson, ListBean::class.java)
                StaticMethod.dealPageJump(mContext, jumpBean)
                onPageJump?.invoke()
                val jumpUpLoad = createData(BaseBackData(), "", true, 200, "调起成功")
                upLoadData(callbackFlag, jumpUpLoad, flag, mWebHelper)
            }
            // 指纹验证
            CallMethodCode.CHECK_FINGERPRINT -> {
                // The reply comes asynchronously from the Goldfinger callback, or at once when the
                // hardware or an enrolled fingerprint is missing.
                checkFingerprint(callbackFlag)
            }

            // 是否支持指纹
            CallMethodCode.CHECK_SUPPORT_FINGERPRINT -> {
                // Three outcomes: hardware with enrolled fingerprint gives 200, hardware without
                // enrolment or no hardware gives code 0. Any running authentication is then
                // cancelled.
                if (mGoldfinger!!.hasFingerprintHardware()) {
                    if (mGoldfinger!!.hasEnrolledFingerprint()) {
                        backData(flag, callbackFlag, true, 200, "支持指纹识别")
                    } else {
                        backData(flag, callbackFlag, false, 0, "用户手机未录入指纹")
                    }
                } else {
                    backData(flag, callbackFlag, false, 0, "不支持指纹")
                }
                mGoldfinger!!.cancel()
            }

            // 取消指纹识别
            CallMethodCode.CANCEL_FINGERPRINT -> {
                mGoldfinger!!.cancel()
                backData(flag, callbackFlag, true, 200, "取消指纹识别")
            }

            // 付款码
            CallMethodCode.CALL_PAYCODE -> {
                // No reply is sent whether the user is sent to login or to the payment code
                // screen.
                if (!ShareConstantsValue.getInstance().getIsLogin()) {
                    StaticMethod.toLogin(mContext)
                } else {
                    mContext.startActivity(Intent(mContext, PayMentCodeActivity::class.java))
                }

            }
            // 接口版本
            CallMethodCode.GET_VERSION -> {
                val version = ApiVersion.Version()
                // Fixed value reported as the interface version.
                version.version = "2.0.0"
                val ver = createData(BaseBackData(), version, true, 200, "获取成功")
                upLoadData(callbackFlag, ver, flag, mWebHelper)
            }
            // Both flags always receive a failure reply with code -1.
            CallMethodCode.CHECK_FACE, CallMethodCode.FACE_ID -> {
                val upLoadData = createData(BaseBackData(), "", false, -1, "不支持人脸识别")
                upLoadData(callbackFlag, upLoadData, flag, mWebHelper)
            }

            // 分享
            CallMethodCode.SHARE_MODULE -> try {
                // Success sends no reply; only a parse or dialog failure replies, with success
                // true and code -1. describe is optional and is set only when non-empty.
                val bean = JSON.parseObject(dataJson, ShareBean::class.java)
                val shareDialog:ShareDialog = ShareDialog(mContext, bean.url, bean.title, bean.imageUrl)
                if (!StringUtils.isEmpty(bean.describe)) {
                    shareDialog.setDescribe(bean.describe)
                }
                shareDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
                val upLoadData = createData(BaseBackData(), "", true, -1, "调起失败,请检查数据")
                upLoadData(callbackFlag, upLoadData, flag, mWebHelper)
            }
            CallMethodCode.CALL_LIST_VIDEO, CallMethodCode.SHORT_VIDEO_COMPONENT -> {
                // Both flags take the same path, and the flag is passed on so any failure reply
                // carries it.
                shortVideo(dataJson, flag, callbackFlag);
            }
            // 桌面快捷方式
            CallMethodCode.ADD_SHORT_CUT -> {
                // The reply is sent right after the call and does not report whether the shortcut
                // was added.
                StaticMethod.toShortCut(mContext as AppCompatActivity)
                backData(flag, callbackFlag, true, 200, "唤起成功")

            }

            // 蓝牙打印
            CallMethodCode.CALL_PRINTER -> try {
                // printerData is checked before printerTemplate. Only template "1" launches
                // BluetoothActivity; any other non-empty template ends with no screen and no
                // reply.
                val templateId = json!!.getString("printerTemplate")
                if (ObjectUtil.isEmpty(json.get("printerData"))) {
                    backData(flag, callbackFlag, false, -1, "缺少打印数据")
                    return ""
                }
                if (StringUtils.isEmpty(templateId)) {
                    backData(flag, callbackFlag, false, -1, "缺少模板参数")
                    return ""
                }
                if (templateId == "1") {
                    val printerQrTemplate = JSON.parseObject(dataJson, PrinterQrTemplate::class.java)
                    BluetoothActivity.start(mContext, printerQrTemplate, templateId)
                }

            } catch (e: JSONException) {
                backData(flag, callbackFlag, false, -1, "数据异常")
                e.printStackTrace()
                return ""
            }

            // 应用信息
            CallMethodCode.GET_APP_INFO -> {
                val appId = mContext.getPackageName()
                val appInfo = AppInfo()
                appInfo.appId = appId
                // Fixed value reported as the app version, separate from the package name used as
                // appId.
                appInfo.appVersion = "1.3.9"
                appInfo.currentSiteId = Constants.SITE_ID
                val result = createData(BaseBackData(),  appInfo, true, 200, "获取成功")
                upLoadData(callbackFlag, result, flag, mWebHelper)
            }

            CallMethodCode.IS_OPEN_BIG_FONT -> {
                val sharePreferences = PreferenceManager.getDefaultSharedPreferences(
                    BdApplication.getAppContext()
                )
                //判断是否开启了大字体
                val current = sharePreferences.getFloat(
                    "fontScale",
                    Constants.SystemStatus.DEFAULT_FONT_SCALE
                )
                //与默认缩放不同则为大字体
                val fontConfig = FontConfig()
                // Compares the stored scale with the default. A missing key reads as the default,
                // so the result is false; any other stored value gives true.
                fontConfig.isOpenBigFont = current != Constants.SystemStatus.DEFAULT_FONT_SCALE
                val result = createData(BaseBackData(), fontConfig, true, 200, "获取成功")
                upLoadData(callbackFlag, result, flag, mWebHelper)
            }

            // 人脸采集
            CallMethodCode.FACE_COLLECT -> {
                var token = ""
                try {
                    // token is read from the parsed input; a missing key is caught and leaves it
                    // empty, which leads to the missing-token reply below.
                    token = json!!["token"] as String
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

               if (StringUtils.isEmpty(token)){
                   backData(flag, callbackFlag, false, -1, "缺少token")
                   return ""
               }
                // callbackFlag is handed to FaceCollectActivity, so any answer to the page comes
                // from there.
                FaceCollectActivity.start(token,mContext,365,callbackFlag)
            }
            else -> {
                // Unknown flags get success true with code -1.
                backData(flag, callbackFlag, true, -1, "唤起失败")
            }
        }
        return ""
    }

    /**
     * Property initializers run in declaration order during construction, so this builds before
     * any JavaScript call can reach the branches that use it.
     */
    private var mGoldfinger: Goldfinger? = Goldfinger.Builder(mContext).build()
    /**
     * Sends the result on the given callback name with success true and code 200, or success false
     * and code -1, then passes the same model to mLocationListener if one is set.
     */
    private fun locationResponse(location: AMapLocation, callBackName: String, flag: Int) {
        if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            setLocationData(location)
            val jumpUpLoad = createData(
                BaseBackData(),
                locationModel,
                true,
                200,
                "定位成功"
            )
            upLoadData(callBackName, jumpUpLoad, flag, mWebHelper)
        } else {
            //定位失败后记录错误信息，并告知页面
            locationModel.errorCode = location.errorCode
            // Address fields from an earlier success are kept, so a later GET_LOCATION still takes
            // the cached path.
            locationModel.errorInfo = location.errorInfo
            upLoadData(callBackName, createData(BaseBackData(), locationModel, false, -1, "定位失败"), flag, mWebHelper)
        }
        if (mLocationListener != null) {
            //上层回调
            mLocationListener!!.onLocation(locationModel, callBackName, flag)
        }
    }


    /**
     * Copies the fix into the shared model. Coordinates become strings by concatenation, for
     * example 30.5 becomes "30.5".
     */
    private fun setLocationData(aMapLocation: AMapLocation) {
        locationModel.errorCode = aMapLocation.errorCode
        locationModel.errorInfo = aMapLocation.errorInfo
        locationModel.address = aMapLocation.address
        locationModel.city = aMapLocation.city
        locationModel.latitude = "" + aMapLocation.latitude
        locationModel.longitude = "" + aMapLocation.longitude
        locationModel.district = aMapLocation.district
        locationModel.province = aMapLocation.province
    }


    /**
     * 短视频
     */
    private fun shortVideo(dataJson: String, flag: Int, callbackFlag: String) {
        try {
            // The whole input is parsed as VideoComponentBean. An empty video list replies with a
            // failure; a successful launch sends no reply.
            val components: VideoComponentBean = JSON.parseObject(dataJson, VideoComponentBean::class.java)
            if (components.videos.isNullOrEmpty()){
                backData(flag, callbackFlag, false, -1, "唤起失败,视频数据为空")
            }else{
                ListVideoActivity.start(mContext,components)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a reply with empty data, used wherever only success, code and message matter.
     */
    private fun backData(flag: Int, callbackFlag: String, success: Boolean, code: Int, msg: String) {
        val jumpUpLoad = createData(BaseBackData(), "", success, code, msg)
        upLoadData(callbackFlag, jumpUpLoad, flag, mWebHelper)
    }

    /**
     * Answers with flag USER_LOGIN on the name saved by that branch; if another bridge call has
     * cleared it in between, the reply goes out with an empty callback name.
     */
    override fun userInfo(userInfo: UserInfoModel.DataBean) {
        val json = createData(BaseBackData(), userInfo, true, 200, "成功")
        upLoadData(userInfoCallBack, json, CallMethodCode.USER_LOGIN, mWebHelper)
    }


    /**
     * 为视频及音频播放做支持
     */
    @JavascriptInterface
    fun setHtmlContent(htmlContent: String) {
        // When both tags are present, the one that appears first in the markup wins. Example:
        // video at index 10 and audio at 40 gives audioIndex > videoIndex, so the video plays.
        // Only the first element with that tag is played.
        val audioIndex = htmlContent.indexOf("<audio")
        val videoIndex = htmlContent.indexOf("<video")
        if (audioIndex != -1 && videoIndex != -1) {
            if (audioIndex > videoIndex) {
                playVideo()
            } else {
                playAudio()
            }
        } else if (videoIndex != -1) {
            playVideo()
        } else if (audioIndex != -1) {
            playAudio()
        }
    }

    private fun playAudio() {
        try {
            // The script runs 500 ms later through postDelayed on the loader, and the evaluation
            // result is ignored. A null loader throws here and is caught.
            mWebHelper.loader!!.postDelayed({
                mWebHelper.loader!!.evaluateJavascript(
                    "(function() { "
                            + "document.getElementsByTagName('audio')[0].play();"
                            + "})();"
                ) { }
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playVideo() {
        try {
            mWebHelper.loader!!.postDelayed({
                mWebHelper.loader!!.evaluateJavascript(
                    "(function() { "
                            + "document.getElementsByTagName('video')[0].play();"
                            + "})();"
                ) { }
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @JavascriptInterface
    fun ToBigPhoto(dataJson: String?, currentSrc: String) {
        Logger.t("src").d(dataJson + currentSrc);
        //预览时定位到用户单击的图片
        if (dataJson == null || dataJson == "") {
            return;
        }
        // dataJson must be a JSON array of image URLs.
        val strs = JSON.parseArray(dataJson).toJavaList(String::class.java)
        val size = strs.size
        var real = 0
        // The loop keeps the last match, and no match leaves index 0. Example: [a, b, a] with
        // currentSrc a opens index 2.
        for (i in 0 until size) {
            if (currentSrc == strs[i]) {
                real = i
            }
        }
        ImagePreview.getInstance()
            .setContext(mContext)
            .setIndex(real)
            .setShowDownButton(false)
            .setImageList(strs).start()
    }

    private fun startLocation() {
        try {
            //隐私合规声明
            AMapLocationClient.updatePrivacyShow(mContext, true, true)
            AMapLocationClient.updatePrivacyAgree(mContext, true)
            // The client and option are created together once and then reused, with the options
            // applied again on each call.
            if (mLocationClient == null || mLocationOption == null) {
                mLocationClient = AMapLocationClient(mContext.getApplicationContext())
                mLocationOption = AMapLocationClientOption()
            }
            mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            mLocationOption!!.isOnceLocationLatest = true
            mLocationOption!!.isNeedAddress = true
            mLocationClient!!.setLocationOption(mLocationOption)
            // Stopping first restarts a fix even if one is already running, so every call requests
            // a fresh result.
            mLocationClient!!.stopLocation()
            mLocationClient!!.startLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 页面关闭时释放定位
     */
    fun destroyLocation() {
        // Safe call, so it does nothing if no location was ever requested.
        mLocationClient?.onDestroy()
    }

    /**
     * 判断硬件设备
     *
     */
    private fun checkFingerprint(callbackFlag: String) {
        // When the hardware or an enrolled fingerprint is missing, it replies at once with code 0
        // and returns without showing a prompt.
        if (!mGoldfinger!!.hasFingerprintHardware() || !mGoldfinger!!.hasEnrolledFingerprint()) {
            //无硬件不支持，有硬件则是未录入指纹
            if (!mGoldfinger!!.hasFingerprintHardware()) {
                backData(
                    CallMethodCode.CHECK_FINGERPRINT,
                    callbackFlag,
                    false,
                    0,
                    "不支持指纹"
                )

            } else {
                backData(
                    CallMethodCode.CHECK_FINGERPRINT,
                    callbackFlag,
                    false,
                    0,
                    "用户手机未录入指纹"
                )

            }
            return
        }
        // Building the prompt casts mContext to FragmentActivity.
        val params = Goldfinger.PromptParams.Builder(mContext as FragmentActivity)
            .title("验证指纹")
            .negativeButtonText("取消")
            .description("指纹验证")
            .subtitle("")
            .build()
        mGoldfinger!!.authenticate(params, object : Goldfinger.Callback {
//            成功；ERROR 结果按失败作答，INFO 结果（提示打开、指纹未识别）不作答
            override fun onResult(result: Goldfinger.Result) {
                if (result.type() == Goldfinger.Type.ERROR) return onError(Exception(result.message()))
                if (result.type() == Goldfinger.Type.SUCCESS) backData(
                    CallMethodCode.CHECK_FINGERPRINT,
                    callbackFlag,
                    true,
                    200,
                    "验证成功"
                )
            }

            //失败
            override fun onError(e: Exception) {
                // Reached both from Goldfinger errors and from ERROR results forwarded by
                // onResult, and always replies with code -1.
                backData(
                    CallMethodCode.CHECK_FINGERPRINT,
                    callbackFlag,
                    false,
                    -1,
                    "验证失败"
                )
            }
        })
    }

}
