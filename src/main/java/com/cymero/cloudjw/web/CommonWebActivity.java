/*
 * Opens the url from the intent extra url in an AgentWebX5 view, shows the page title in the title
 * bar and registers NativeInterFace for the page's JavaScript. The bridge calls back here to close
 * the screen through onPageJump or to hide and show the title bar. It is told to release location
 * on destroy and is given the user data after a login result.
 */
package com.cymero.cloudjw.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.UserInfoModel;
import com.cymero.cloudjw.web.newsupport.NativeInterFace;
import com.just.agentwebX5.AgentWebX5;

/**
 * 通用网页：加载 "url"，页面通过 "bd" 调用 NativeInterFace
 */
public class CommonWebActivity extends BaseActivity implements CloudJsInterFace.OnPageJump, CloudJsInterFace.HideViewCallBack {

    private TextView mTitleView;
    private NativeInterFace mNativeInterFace;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.tv_common_web_title);
        AgentWebX5 agentWeb = AgentWebX5.with(this, findViewById(R.id.fl_common_web), getIntent().getStringExtra("url"));
        //标题栏显示网页标题
        agentWeb.getWebCreator().get().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Every title the WebView reports, including titles from later navigations,
                // replaces the title bar text.
                mTitleView.setText(title);
            }
        });
        mNativeInterFace = new NativeInterFace(this, agentWeb);
        mNativeInterFace.setOnPageJumpListener(this);
        mNativeInterFace.setOnHideView(this);
        // Registering under bd makes the bridge the global object bd in the page.
        agentWeb.getJsInterfaceHolder().addJavaObject("bd", mNativeInterFace);
    }

    @Override
    public void onPageJump() {
        finish();
    }

    /**
     * A value of 0 hides the title bar with GONE; any other value, for example 1, shows it.
     */
    @Override
    public void hideTitleView(int visible) {
        //页面的调用不在主线程
        runOnUiThread(() -> mTitleView.setVisibility(visible == 0 ? View.GONE : View.VISIBLE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面关闭时释放定位
        mNativeInterFace.destroyLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回后把用户信息交给页面
        if (requestCode == 1005 && resultCode == 1010) {
            // The extra holds JSON text; fastjson maps it onto UserInfoModel, and only its data
            // part reaches the bridge.
            UserInfoModel userInfo = JSON.parseObject(data.getStringExtra("USER_INFO"), UserInfoModel.class);
            mNativeInterFace.userInfo(userInfo.getData());
        }
    }
}
