/*
 * Sends comment-count, add-collect and collect-check requests through RequestUtils and routes each
 * reply to CollectView. Each request carries a code (0 count, 1 add, 2 check), and onSuccess and
 * onError switch on it. The check stores the content id in a field before sending, because the
 * reply lists every collected id for the user and is matched against that field when it arrives. A
 * second check sent before the first reply overwrites the field.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.presenter.viewinterface.CollectView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.http.RequestUtils;
import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

/**
 * 评论数、收藏（点赞）
 */
public class CollectPresenter implements RequestUtils.RequestCallBack {

    private Activity mContext;
    private CollectView mCollectView;
    /**
     * Content id of the latest checkCollect call, read when request code 2 succeeds.
     */
    private String mCheckContentId;

    public CollectPresenter(Activity context, CollectView collectView) {
        this.mContext = context;
        this.mCollectView = collectView;
    }

    public void syncCommentCount(String contentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", contentId);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/cms/v4/api/app/comment_count.jspx", HttpMethod.GET, 0, JSONObject.class, this);
    }

    /**
     * 未登录时去登录并返回 false
     */
    public boolean judgeLoginJump(View view, Activity activity) {
        // Reads the stored login flag. When it is false, this starts login for a result and
        // returns false so callers can stop their own action.
        if (ShareConstantsValue.getInstance().getIsLogin()) {
            return true;
        }
        StaticMethod.toLogin(activity);
        return false;
    }

    public void addCollect(String userId, String contentId, String sysType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("contentId", contentId);
        params.put("sysType", sysType);
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/app/v1/collect/add", HttpMethod.POST, 1, JSONObject.class, this);
    }

    /**
     * 是否在已登录用户的收藏中：是 → checkIsCollect，否或出错 → checkIsCollectFail
     */
    public void checkCollect(String userId, String contentId) {
        mCheckContentId = contentId;
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Only the user id is sent; filtering by content id happens on the client in onSuccess.
        RequestUtils.getInstance().requestContentPlatfrom(params, "https://gateway.example/app/v1/collect/list", HttpMethod.GET, 2, JSONObject.class, this);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        JSONObject body = (JSONObject) response;
        switch (requestCode) {
            case 0:
                // The count is read from the data object; fastjson's getIntValue gives 0 when the
                // key is absent.
                mCollectView.syncCommentCountSuccess(body.getJSONObject("data").getIntValue("count"));
                break;
            case 1:
                mCollectView.collectionSuccess(body.getString("message"));
                break;
            case 2:
                // contains compares with equals, so ids in the array must be strings to match; for
                // example, ["12","34"] with mCheckContentId "34" calls checkIsCollect.
                if (body.getJSONArray("data").contains(mCheckContentId)) {
                    mCollectView.checkIsCollect(body.getString("message"));
                } else {
                    mCollectView.checkIsCollectFail(body.getString("message"));
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        // A request code outside 0 to 2 matches no case in either switch, so no view method is
        // called.
        switch (requestCode) {
            case 0:
                mCollectView.syncCommentCountFail(errorMsg);
                break;
            case 1:
                mCollectView.collectionFail(errorMsg);
                break;
            case 2:
                mCollectView.checkIsCollectFail(errorMsg);
                break;
        }
    }
}
