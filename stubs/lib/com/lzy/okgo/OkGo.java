// Stand-in for OkGo (com.lzy.okgo), not served: one request over OkHttp 3.12, answered on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkGo<T> {

    /**
     * One shared plain client here, unlike OkGo, whose requests default to the client set up
     * through OkGo.getInstance().init().
     */
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();

    private final HttpMethod method;
    private final String url;
    private OkHttpClient client = DEFAULT_CLIENT;
    private Map<String, String> params = Collections.emptyMap();
    private HttpHeaders headers = new HttpHeaders();

    private OkGo(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Returns the request itself here, unlike OkGo, whose get and post return GetRequest and
     * PostRequest builders.
     */
    public static <T> OkGo<T> get(String url) {
        return new OkGo<>(HttpMethod.GET, url);
    }

    public static <T> OkGo<T> post(String url) {
        return new OkGo<>(HttpMethod.POST, url);
    }

    public OkGo<T> client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkGo<T> params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public OkGo<T> headers(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    public void execute(final StringCallback callback) {
        Request.Builder request = new Request.Builder();
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (method == HttpMethod.POST) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            } else {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        if (method == HttpMethod.POST) {
            request.post(form.build());
        }
        for (Map.Entry<String, String> e : headers.getHeaders().entrySet()) {
            request.header(e.getKey(), String.valueOf(e.getValue()));
        }
        client.newCall(request.url(httpUrl.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    deliver(callback, body, response.isSuccessful() ? null
                            : new IOException("HTTP " + response.code() + " for " + url));
                } catch (IOException e) {
                    deliver(callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final String body, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onSuccess(new Response<>(body, null));
            } else {
                callback.onError(new Response<>(body, error));
            }
        });
    }
}
