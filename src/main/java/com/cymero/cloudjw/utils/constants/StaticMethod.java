/*
 * Static helpers for navigation and device features shared by screens. dealPageJump routes a
 * ListBean by its type to the video screen, a column jump event or a web page; GetContentDetail
 * fetches one content item and then hands it to dealPageJump. The class also pins a home-screen
 * shortcut, opens login and comments, hands out keystore and cipher objects, keeps the shortcut
 * config set elsewhere, and maps weather text to an icon.
 */
package com.cymero.cloudjw.utils.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.AllCommentActivity;
import com.cymero.cloudjw.activity.VideoActivity;
import com.cymero.cloudjw.login.LoginActivity;
import com.cymero.cloudjw.model.EventMessage;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.cymero.cloudjw.view.widget.dialog.LoadingDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.lzy.okgo.model.HttpMethod;

import org.greenrobot.eventbus.EventBus;

import java.security.KeyStore;
import java.util.HashMap;

import javax.crypto.Cipher;

import es.dmoral.toasty.Toasty;

public class StaticMethod {

    /**
     * 去登录，结果在 onActivityResult 中返回（1005 / 1010，USER_INFO）
     */
    public static void toLogin(Activity activity) {
        // The caller's onActivityResult must match request code 1005.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
    }

    /**
     * 全部评论
     */
    public static void toAllComment(Activity activity, int contentId) {
        // contentId goes in as an int extra, so the receiving screen must read it with an int
        // getter.
        activity.startActivity(new Intent(activity, AllCommentActivity.class).putExtra("contentId", contentId));
    }

    /**
     * 页面跳转：video 打开视频页，column 跳转栏目，其余打开网页
     */
    public static void dealPageJump(Activity activity, ListBean bean) {
        // Calling equals on the constant string avoids a null pointer when type is null; a null
        // type falls through to the web page.
        if ("video".equals(bean.getType())) {
            Intent intent = new Intent(activity, VideoActivity.class);
            intent.putExtra("contentId", bean.getId());
            intent.putExtra("sysType", bean.getSysType());
            intent.putExtra("webUrl", bean.getWebUrl());
            intent.putExtra("shareImg", bean.getShareImg());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("thumUrl", bean.getThumUrl());
            intent.putExtra("describe", bean.getDescribe());
            intent.putExtra("videoUrl", bean.getVideoUrl());
            activity.startActivity(intent);
        } else if ("column".equals(bean.getType())) {
            // No activity starts here; the posted event carries the channel id and web url to any
            // subscriber.
            EventBus.getDefault().post(new EventMessage.JumpColumns(bean.getChannelId(), bean.getWebUrl()));
        } else {
            activity.startActivity(new Intent(activity, CommonWebActivity.class).putExtra("url", bean.getWebUrl()));
        }
    }

    /**
     * 添加桌面快捷方式（付款码）
     */
    public static void toShortCut(AppCompatActivity activity) {
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, "payCode")
                .setShortLabel("付款码")
                .setIcon(IconCompat.createWithResource(activity, R.drawable.icon_pay_code_add_shortcut))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/payQrcode")))
                .build();
        // The null callback means no result is delivered; requestPinShortcut returns false where
        // pinning is unsupported, and that value is not checked here.
        ShortcutManagerCompat.requestPinShortcut(activity, info, null);
    }

    /**
     * 指纹识别用的 AndroidKeyStore，设备不支持时返回 null
     */
    public static KeyStore getmFinalkeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with null initialises the platform keystore; any failure, such as the
            // keystore type being unavailable, yields null.
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 指纹识别用的 Cipher，设备不支持时返回 null
     */
    public static Cipher getCipher() {
        try {
            // Any lookup failure yields null, so callers must check the result before use.
            return Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取内容详情并打开：视频 VideoActivity，其余 CommonWebActivity；sysType、loadingDialog 可为 null
     */
    public static void GetContentDetail(Activity activity, String contentId, String sysType, LoadingDialog loadingDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", contentId);
        // A null sysType is stored in the map as a null value.
        params.put("sysType", sysType);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/cms/v4/api/app/content_detail.jspx", HttpMethod.GET, 0, JSONObject.class, new RequestUtils.RequestCallBack() {
            @Override
            public void onSuccess(Object response, int requestCode) {
                // The dialog is closed first in both callbacks, before navigating or showing the
                // toast.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only the body's data object is converted to ListBean, which is then routed
                // exactly like a tapped list item.
                dealPageJump(activity, ((JSONObject) response).getObject("data", ListBean.class));
            }

            @Override
            public void onError(String errorMsg, int requestCode) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toasty.normal(activity, errorMsg).show();
            }
        });
    }

    /**
     * Static, so it lives for the whole process and is shared by every caller; null until
     * setConfigBean runs.
     */
    private static ShortcutConfigBean configBean;

    /**
     * 保存快捷入口配置（PopHomeAdapter 读取）
     */
    public static void setConfigBean(ShortcutConfigBean bean) {
        configBean = bean;
    }

    /**
     * 保存的快捷入口配置（首页弹出菜单），未加载时为 null
     */
    public static ShortcutConfigBean getConfigBean() {
        return configBean;
    }

    /**
     * 天气图标：雪、雨、云/阴、晴各一个，其余用默认图标
     */
    public static Bitmap weatherImageSelect(Context context, String weather) {
        int res = R.drawable.weather_default;
        // Checks run in this order, so text matching several words takes the first match: "雨夹雪"
        // contains both rain and snow and gets the snow icon. Text matching none keeps the default
        // icon.
        if (weather.contains("雪")) {
            res = R.drawable.weather_snow;
        } else if (weather.contains("雨")) {
            res = R.drawable.weather_rain;
        } else if (weather.contains("云") || weather.contains("阴")) {
            res = R.drawable.weather_cloudy;
        } else if (weather.contains("晴")) {
            res = R.drawable.weather_sunny;
        }
        // Decodes a new bitmap on every call.
        return BitmapFactory.decodeResource(context.getResources(), res);
    }
}
