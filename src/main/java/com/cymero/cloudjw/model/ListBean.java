/*
 * Carries one list item or jump target. MainActivity builds one from a home card, filling only id,
 * title and webUrl, and passes it to StaticMethod.dealPageJump; ListVideoActivity reads titles
 * from a list of these. Every field other than id starts as null until it is set.
 */
package com.cymero.cloudjw.model;

/**
 * 列表项 / 页面跳转数据：type 为 video 打开视频页，column 跳转栏目，其余打开网页
 */
public class ListBean {

    /**
     * Numeric id; MainActivity copies a home card's int id here, while channelId is kept as text.
     */
    private int id;
    private String title;
    private String type;
    private String webUrl;
    private String videoUrl;
    private String thumUrl;
    private String shareImg;
    private String describe;
    private String sysType;
    private String channelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumUrl() {
        return thumUrl;
    }

    public void setThumUrl(String thumUrl) {
        this.thumUrl = thumUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
