/*
 * Requests the channel list for one menu id and hands the parsed ChannelBean or the error text to
 * NewsView. RequestUtils converts the whole response body to ChannelBean before onSuccess runs, so
 * the cast here matches the class passed with the request.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;

import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.presenter.viewinterface.NewsView;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

/**
 * 首页新闻：加载菜单下的频道
 */
public class HomeNewsPresenter implements RequestUtils.RequestCallBack {

    private NewsView newsView;
    private Context mContext;

    public HomeNewsPresenter(NewsView newsView, Context mContext) {
        this.newsView = newsView;
        this.mContext = mContext;
    }

    public void loadChannelList(String menuId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/cms/v4/api/app/channel_list.jspx", HttpMethod.GET, 0, ChannelBean.class, this);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // The request code is ignored because this presenter sends only one type of request.
        newsView.loadSuccessNewsColumnTitle((ChannelBean) response);
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        newsView.loadFailNewsColumnTitle(errorMsg);
    }
}
