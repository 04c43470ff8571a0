package com.cymero.cloudjw.utils.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.cymero.cloudjw.activity.AllCommentActivity;
import com.cymero.cloudjw.login.LoginActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.view.widget.dialog.LoadingDialog;

import java.security.KeyStore;

import javax.crypto.Cipher;

public class StaticMethod {

    /**
     * 去登录，结果在 onActivityResult 中返回（1005 / 1010，USER_INFO）
     */
    public static void toLogin(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
    }

    /**
     * 全部评论
     */
    public static void toAllComment(Activity activity, int contentId) {
        activity.startActivity(new Intent(activity, AllCommentActivity.class).putExtra("contentId", contentId));
    }

    // TODO(issue 7) 页面跳转：网页、视频、栏目
    public static void dealPageJump(Activity activity, ListBean bean) {
    }

    /**
     * 添加桌面快捷方式（付款码）
     */
    public static void toShortCut(AppCompatActivity activity) {
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, "payCode")
                .setShortLabel("付款码")
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yssj://estv/payQrcode")))
                .build();
        ShortcutManagerCompat.requestPinShortcut(activity, info, null);
    }

    /**
     * 指纹识别用的 AndroidKeyStore，设备不支持时返回 null
     */
    public static KeyStore getmFinalkeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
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
            return Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (Exception e) {
            return null;
        }
    }

    // TODO(issue 7) 获取内容详情并打开：视频 VideoActivity，其余 CommonWebActivity；sysType、loadingDialog 可为 null
    public static void GetContentDetail(Activity activity, String contentId, String sysType, LoadingDialog loadingDialog) {
    }

    // TODO(issue 8) 保存快捷入口配置（PopHomeAdapter 读取）
    public static void setConfigBean(ShortcutConfigBean bean) {
    }

    // TODO(issue 9) 天气图标
    public static Bitmap weatherImageSelect(Context context, String weather) {
        return null;
    }
}
