/*
 * Callbacks CollectPresenter calls, as one success and one failure method for each request it
 * sends: add collect, collect check and comment count.
 */
package com.cymero.cloudjw.presenter.viewinterface;

/**
 * 收藏（点赞）与评论数
 */
public interface CollectView {

    void collectionSuccess(String msg);

    void collectionFail(String msg);

    void checkIsCollect(String msg);

    void checkIsCollectFail(String msg);

    void syncCommentCountSuccess(int count);

    void syncCommentCountFail(String msg);
}
