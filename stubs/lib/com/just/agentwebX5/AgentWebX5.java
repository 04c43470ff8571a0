// Stand-in for AgentWebX5 (com.just.agentwebX5), not served: a plain android.webkit.WebView.
package com.just.agentwebX5;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.json.JSONObject;

public class AgentWebX5 {

    private final WebView webView;

    private AgentWebX5(WebView webView) {
        this.webView = webView;
    }

    public static AgentWebX5 with(Activity activity, ViewGroup parent, String url) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        parent.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        return new AgentWebX5(webView);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsEntraceAccess {
        // Runs method("p1","p2") in the page; bridge calls come off the main thread, so post there.
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i == 0 ? "" : ",").append(JSONObject.quote(params[i]));
            }
            final String script = js.append(')').toString();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.post(() -> webView.evaluateJavascript(script, null));
            }
        }
    }

    public class WebCreator {
        /**
         * Gives an android.webkit.WebView here, unlike AgentWebX5, whose web creator hands back
         * Tencent X5's WebView.
         */
        public WebView get() {
            return webView;
        }
    }
}
