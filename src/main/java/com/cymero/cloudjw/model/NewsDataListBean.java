package com.cymero.cloudjw.model;

/**
 * 收藏列表数据（ICollectListView 的回调参数）
 */
public class NewsDataListBean {
}
