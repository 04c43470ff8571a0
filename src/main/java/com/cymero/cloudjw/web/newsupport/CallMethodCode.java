package com.cymero.cloudjw.web.newsupport;

/***********************************************************************
 * File : CallMethodCode.java
 * Description : Call The Method Of Application Code
 **********************************************************************/
public interface CallMethodCode {

    /**
     * 获取用户信息 目前包括 ：token,memberId
     */
    int USER_INFO = 100010;
    /**
     * 用户退出
     */
    int USER_LOGOUT = 100011;
    /**
     * 用户登录
     */
    int USER_LOGIN = 100012;
    /**
     * 二维码扫描
     */
    int QR_CODE_SCANNING = 100013;
    /**
     * 获取本地图处或者拍摄图片
     */
    int IMAGE_OR_CAMERA = 100014;
    /**
     * 由H5决定是否展示新页面
     */
    int IS_CREATE_NEW_WEB = 100015;
    /**
     * 获取用户当前选择的siteId
     */
    int USER_SELECTED_SITE_ID = 100016;
    /**
     * 设置关注展开按钮是否显示在web层点击
     *
     * @params 0:全部不显示 1：显示 266：未关注 267：已关注     以||为分割显示
     *
     */
    int SET_ATTENTION_SHOW = 100017;
    /**
     * 获取用户APP授权位置信息
     */
    int GET_AUTH = 100018;
    /**
     * app 获取位置信息
     */
    int GET_LOCATION = 100019;
    /**
     * web层跳转设置界面
     */
    int GO_TO_SETTING = 100020;
    /**
     * web层跳转到采集界面
     */
    int GO_TO_COLLECT = 100021;
    /**
     * 关闭当前网页
     */
    int CLOSE_CURRENT_VIEW = 100022;
    /**
     * 标题隐藏
     */
    int HIDE_TITLE = 100023;
    /**
     * 图片预览
     */
    int TO_BIG_PHOTO = 100024;
    /**
     * web主动调用程序Location，通知程序进行了定位
     */
    int ASYNC_LOCATION = 100025;
    /**
     * h5 调用新闻Web层方法
     */
    int IS_CALL_NEWS_WEB = 100026;
    /**
     * 是否支持指纹,
     */
    int CHECK_SUPPORT_FINGERPRINT = 100028;
    /**
     * 开始指纹验证
     */
    int CHECK_FINGERPRINT = 100027;
    /**
     * 取消指纹验证
     */
    int CANCEL_FINGERPRINT = 100029;
    /**
     * 支付安证验证密码
     */
    int CALL_PAYCODE = 100030;
    /**
     * 人脸识别
     */
    int CHECK_FACE = 100033;
    /**
     * 版本更新
     */
    int GET_VERSION = 100032;
    /**
     * 人脸识别ID活体检测
     */
    int FACE_ID = 100034;
    /**
     * 分享模块
     */
    int SHARE_MODULE = 100035;
    /**
     * 开启视频直播带货
     */
    @Deprecated
    int CALL_LIST_VIDEO = 100036;
    /**
     * 开启视频录制短视频
     */
    int SHORT_VIDEO_COMPONENT = 100037;
    /**
     * 启动直播
     */
    int LIVE_STREAMING = 100038;
    /**
     * 添加快捷方式
     */
    int ADD_SHORT_CUT = 100039;
    /**
     * 打开打印机
     */
    int CALL_PRINTER = 100040;
    /**
     * 获取项目渠道信息和App版本信息
     */
    int GET_APP_INFO = 100041;
    /**
     * 获取系统设置的文字大小
     */
    int IS_OPEN_BIG_FONT = 100042;

    /**
     * App调用Web的图片采集方法
     */
    int FACE_COLLECT = 100043;
}
