/*
 * Sends a delete-collect request for one user and content id and reports the outcome to
 * ICollectListView. It sends only one kind of request, so both callbacks ignore the request code
 * and always call the delete pair.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.presenter.viewinterface.ICollectListView;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

/**
 * 取消收藏
 */
public class CollectPresenterImp implements RequestUtils.RequestCallBack {

    private ICollectListView mCollectListView;

    public CollectPresenterImp(ICollectListView collectListView) {
        this.mCollectListView = collectListView;
    }

    public void deleteCollect(String userId, String contentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("contentId", contentId);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/app/v1/collect/delete", HttpMethod.POST, 0, JSONObject.class, this);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Passes on the gateway's message text; RequestUtils has already checked the body code.
        mCollectListView.deleteSuccess(((JSONObject) response).getString("message"));
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        mCollectListView.deleteFail(errorMsg);
    }
}
