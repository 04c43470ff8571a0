package com.cymero.cloudjw.model;

/**
 * 首页轮播（NewsView.loadBannerSuccess 的参数）
 */
public class BannerBean {
}
