/*
 * Callbacks for a collect list screen; of these, CollectPresenterImp only calls deleteSuccess and
 * deleteFail, passing message text.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.NewsDataListBean;

/**
 * 收藏列表与取消收藏
 */
public interface ICollectListView {

    void onGetCollectListSuccess(NewsDataListBean bean);

    void onGetMoreCollectSuccess(NewsDataListBean bean);

    void onGetCollectListFail(String msg);

    void deleteSuccess(String msg);

    void deleteFail(String msg);
}
