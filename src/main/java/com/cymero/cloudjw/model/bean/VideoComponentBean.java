/*
 * Wraps a list of ListBean items, the same type that StaticMethod.dealPageJump routes by its type.
 */
package com.cymero.cloudjw.model.bean;

import com.cymero.cloudjw.model.ListBean;

import java.util.List;

/**
 * 短视频组件：页面传来的视频列表
 */
public class VideoComponentBean {

    private List<ListBean> videos;

    public List<ListBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ListBean> videos) {
        this.videos = videos;
    }
}
