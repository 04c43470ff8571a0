package com.cymero.cloudjw.model;

/**
 * 首页默认服务（NewsView.loadSerivceSuccess 的参数）
 */
public class DefaultServiceModel {
}
