/*
 * Single entry point for gateway calls. It builds a GET or POST with the params and two headers,
 * the app key and the current site id, then parses the string body as JSON. A body code of 200 or
 * 2000 converts the whole body to the requested class and calls onSuccess; any other code passes
 * the body's message to onError. Parse or conversion errors and network failures send fixed
 * Chinese texts instead. The request code is echoed back unchanged, so one callback can serve
 * several requests.
 */
package com.cymero.cloudjw.utils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.utils.constants.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 网关请求：返回体 code 为 200（或 2000：数据未变化）时解析为 clazz 回调 onSuccess，否则回调 onError(message)
 */
public class RequestUtils {

    private static RequestUtils instance;

    public static synchronized RequestUtils getInstance() {
        if (instance == null) {
            instance = new RequestUtils();
        }
        return instance;
    }

    public void requestContentPlatfrom(HashMap<String, String> params, String url, HttpMethod method, int requestCode, Class<?> clazz, RequestCallBack callBack) {
        // Any method other than POST is sent as GET.
        OkGo<String> request = method == HttpMethod.POST ? OkGo.<String>post(url) : OkGo.<String>get(url);
        request.params(params)
                .headers(setContentPlatformHeaders(url))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject body = JSON.parseObject(response.body());
                            int code = body.getIntValue("code");
                            if (code == 200 || code == 2000) {
                                // An exception thrown inside the caller's onSuccess is also caught
                                // below and reported through onError as a parse failure.
                                callBack.onSuccess(body.toJavaObject(clazz), requestCode);
                            } else {
                                callBack.onError(body.getString("message"), requestCode);
                            }
                        } catch (Exception e) {
                            callBack.onError("数据解析失败", requestCode);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onError("网络连接失败", requestCode);
                    }
                });
    }

    public static HttpHeaders setContentPlatformHeaders(String url) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("appKey", Constants.appkey);
        // Read on each call, so a site switch applies to the very next request.
        headers.put("siteId", Constants.SITE_ID);
        return headers;
    }

    public interface RequestCallBack {

        void onSuccess(Object response, int requestCode);

        void onError(String errorMsg, int requestCode);
    }
}
