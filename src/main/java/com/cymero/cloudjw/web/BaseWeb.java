/*
 * Base for web detail activities. onCreate asks the subclass for its url before super.onCreate, so
 * the url is ready when initView puts an AgentWebX5 into the web container with it. initView then
 * sends finished pages to onPageLoadFinish, creates the CloudJsInterFace bridge, lets the subclass
 * register its JS objects in setJsObject and sets up the status bar. Location and login results go
 * back to the page by calling a named JS function with JSON text.
 */
package com.cymero.cloudjw.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.model.LocationModel;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentwebX5.AgentWebX5;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 网页详情页基类：getUrl() 在布局之前读取，initView() 中在 web 容器里加载该网页并注册 CloudJsInterFace，
 * 标题栏与底部栏的点击交给子类的 onClick；定位（10025）与登录返回（10012）的结果交给页面的回调
 */
public abstract class BaseWeb extends BaseActivity implements View.OnClickListener, CloudJsInterFace.LocationListener {

    protected AgentWebX5 mAgentWeb;
    protected TextView mBottomViewComments;
    private CloudJsInterFace mCloudJsInterFace;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getUrl runs before super.onCreate, so it runs before the layout exists; an
        // implementation can read the intent but not views.
        mUrl = getUrl();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        FrameLayout webContainer = findViewById(R.id.fl_web_container);
        mAgentWeb = AgentWebX5.with(this, webContainer, mUrl);
        // Replacing the WebViewClient sends every finished page, including later navigations, to
        // onPageLoadFinish; this replaces the WebView's previous client.
        mAgentWeb.getWebCreator().get().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoadFinish(url);
            }
        });
        // The bridge is created after the AgentWebX5 and before setJsObject, so a subclass can get
        // it with getmCloudJsInterFace when registering objects.
        mCloudJsInterFace = new CloudJsInterFace(this, mAgentWeb);
        mCloudJsInterFace.setOnLocationListener(this);
        setJsObject();
        initImmersionBar();
    }

    protected abstract boolean isEnableFresh();

    protected abstract void onRefreshListener(RefreshLayout refreshlayout);

    protected abstract String getUrl();

    protected abstract String getContentId();

    protected abstract void setJsObject();

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).supportActionBar(true).init();
    }

    public void onPageLoadFinish(String url) {
    }

    @Override
    public void onLocation(LocationModel model, String methodName, int flag) {
        // The location model is serialised with fastjson and passed as the only argument to the
        // page function named by methodName.
        mAgentWeb.getJsEntraceAccess().quickCallJs(methodName, JSON.toJSONString(model));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The function name comes from the bridge; when it is null, nothing is sent to the page.
        String methodName = mCloudJsInterFace.getCallBackLoginMethodName();
        if (requestCode == 1005 && resultCode == 1010 && methodName != null) {
            // The user info is read from ShareConstantsValue, not from the result intent, and sent
            // as JSON text.
            mAgentWeb.getJsEntraceAccess().quickCallJs(methodName, JSON.toJSONString(ShareConstantsValue.getInstance().getmUserInfoModel()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面关闭时释放定位
        mCloudJsInterFace.destroyLocation();
    }

    /**
     * Both title buttons go to this activity's onClick, which the subclass implements.
     */
    protected void initTitle() {
        findViewById(R.id.iv_web_back).setOnClickListener(this);
        findViewById(R.id.tv_common_title_more).setOnClickListener(this);
    }

    protected void initComments() {
        mBottomViewComments = findViewById(R.id.tv_bottom_comments);
        // The comment area, the like button and the share button all go to onClick;
        // mBottomViewComments is kept so its count can be updated later.
        findViewById(R.id.commom_detail_ll).setOnClickListener(this);
        findViewById(R.id.iv_bottom_like).setOnClickListener(this);
        findViewById(R.id.iv_bottom_share).setOnClickListener(this);
    }

    protected void setComments(int count, TextView view) {
        // String.valueOf is needed, because passing the int directly would make TextView treat it
        // as a string resource id.
        view.setText(String.valueOf(count));
    }

    public AgentWebX5 getmAgentWeb() {
        return mAgentWeb;
    }

    public CloudJsInterFace getmCloudJsInterFace() {
        return mCloudJsInterFace;
    }
}
