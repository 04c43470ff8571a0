/*
 * Provides a per-install random id kept in preferences, and a SHA-256 signature over request
 * parameters plus a timestamp and nonce.
 */
package com.cymero.cloudjw.utils.http;

import android.content.Context;

import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.data.StringUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 请求头签名
 */
public class HeaderEncryptUtils {

    /**
     * 设备唯一标识，首次生成后保存
     */
    public static String onlyId(Context context) {
        String id = (String) SharedPreferencesUtils.getParam(context, "onlyId", "");
        // Generated only when missing, so the id stays the same until app data is cleared; it is
        // 32 hex characters once the dashes are removed.
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtils.setParam(context, "onlyId", id);
        }
        return id;
    }

    /**
     * 参数按 key 排序拼接，再加 timestamp、nonce，取 SHA-256
     */
    public static String sign(HashMap<String, String> params, String timestamp, String nonce) throws Exception {
        // TreeMap orders keys so the same params always give the same text; for example, {b=2,
        // a=1} with timestamp 10 and nonce x signs "a=1&b=2&timestamp=10&nonce=x".
        StringBuilder builder = new StringBuilder();
        // 页面传来的参数值不一定是字符串，按 Object 拼接
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append((Object) entry.getValue()).append('&');
        }
        builder.append("timestamp=").append(timestamp).append("&nonce=").append(nonce);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two lowercase hex digits, giving 64 characters in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
