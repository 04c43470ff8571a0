package com.cymero.cloudjw.model;

/**
 * 列表项 / 页面跳转数据
 */
public class ListBean {
}
