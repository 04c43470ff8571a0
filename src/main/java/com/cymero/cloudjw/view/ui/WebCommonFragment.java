/*
 * Shows a web column inside the app. The link stored by newInstance is loaded into the layout's
 * WebView through WebHelper's loader, and one NativeSupportJs instance is exposed to the page's
 * JavaScript. That same instance is told to release location when the view is destroyed, and it
 * receives the user data after a login result.
 */
package com.cymero.cloudjw.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.base.web.js.NativeSupportJs;
import com.cymero.cloudjw.model.UserInfoModel;
import com.cymero.web.base.WebHelper;

/**
 * 网页栏目：WebHelper 加载 link，页面通过 "bd" 调用 NativeSupportJs
 */
public class WebCommonFragment extends BaseFragment {

    private WebHelper mWebHelper;
    private NativeSupportJs mNativeSupportJs;

    public static WebCommonFragment newInstance(String link, int type) {
        WebCommonFragment fragment = new WebCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_web_common;
    }

    @Override
    public void initView(View view) {
        WebView webView = view.findViewById(R.id.wv_web_common);
        // JavaScript must be on, or the page cannot call the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        mWebHelper = new WebHelper(webView);
        //栏目页没有标题栏，也不能关闭首页：不传跳转和标题回调
        mNativeSupportJs = new NativeSupportJs(mWebHelper, requireActivity(), null, null);
        // The page reaches the bridge as the global object bd, and only methods the bridge exposes
        // to JavaScript can be called.
        webView.addJavascriptInterface(mNativeSupportJs, "bd");
    }

    @Override
    public void initDataLoad() {
        // Needs mWebHelper, which initView creates; the link comes from the arguments written by
        // newInstance.
        mWebHelper.getLoader().loadUrl(requireArguments().getString("link"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //栏目页关闭时释放定位
        mNativeSupportJs.destroyLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回后把用户信息交给页面
        if (requestCode == 1005 && resultCode == 1010) {
            // The extra holds JSON text; fastjson maps it onto UserInfoModel, and only its data
            // part is passed to the bridge.
            UserInfoModel userInfo = JSON.parseObject(data.getStringExtra("USER_INFO"), UserInfoModel.class);
            mNativeSupportJs.userInfo(userInfo.getData());
        }
    }
}
