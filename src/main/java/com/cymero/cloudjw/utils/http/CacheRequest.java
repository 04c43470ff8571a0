/*
 * Combines a file cache with the network. When caching is on and a cache file exists, its contents
 * are parsed and posted to the main thread; the network request then always runs, and each success
 * overwrites the cache file. The caller can therefore get onSuccess twice, once with isFromCache
 * true and once with it false.
 */
package com.cymero.cloudjw.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.data.FileOperationUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

/**
 * 带文件缓存的请求：isUseCache 时有缓存先回调缓存（isFromCache 为 true），再请求网络并更新缓存
 */
public class CacheRequest {

    private static CacheRequest instance;

    public static synchronized CacheRequest getInstance() {
        if (instance == null) {
            instance = new CacheRequest();
        }
        return instance;
    }

    public <T> void request(HashMap<String, String> params, String url, HttpMethod method, int requestCode, Class<T> clazz, CacheRequestCallBack<T> callBack, boolean isUseCache) {
        // The same url and params string always give the same file name; Math.abs keeps the minus
        // sign out, except for Integer.MIN_VALUE, whose absolute value stays negative.
        String fileName = "request" + Math.abs((url + params).hashCode());
        if (isUseCache && FileOperationUtils.isFileExists(fileName)) {
            FileOperationUtils.readData(fileName, Constants.FILE_ROOT, new FileOperationUtils.ReadFileCallBack() {
                @Override
                public void readFileSuccess(String data, int requestCode) {
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(JSON.parseObject(data, clazz), requestCode, true));
                }

                // A failed cache read is silently ignored; the network request below still runs.
                @Override
                public void readFileFail(String errorMsg, int requestCode) {
                }
            }, requestCode);
        }
        RequestUtils.getInstance().requestContentPlatfrom(params, url, method, requestCode, clazz, new RequestUtils.RequestCallBack() {
            @Override
            public void onSuccess(Object response, int requestCode) {
                // The cache is written before the callback, so a later request can read it even if
                // the callback throws.
                FileOperationUtils.writeData(JSON.toJSONString(response), fileName, Constants.FILE_ROOT);
                callBack.onSuccess(clazz.cast(response), requestCode, false);
            }

            @Override
            public void onError(String errorMsg, int requestCode) {
                callBack.onError(errorMsg, requestCode);
            }
        });
    }

    public interface CacheRequestCallBack<T> {

        void onSuccess(T data, int requestCode, boolean isFromCache);

        void onError(String errorMsg, int requestCode);
    }
}
