/*
 * disposalData fills a BaseBackData envelope and returns it as fastjson text; upLoadData passes
 * that text to a named page function through AgentWebX5.
 */
package com.cymero.cloudjw.web.newsupport;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.web.backdata.BaseBackData;
import com.just.agentwebX5.AgentWebX5;

/**
 * 组装回调数据，并调用页面的回调方法
 */
public class DisposalDataHelper {

    /**
     * The envelope passed in is changed in place before it is serialised, so reusing one instance
     * overwrites its earlier values.
     */
    public static <T> String disposalData(BaseBackData<T> backData, T data, boolean success, int code, String msg) {
        backData.setData(data);
        backData.setSuccess(success);
        backData.setCode(code);
        backData.setMessage(msg);
        return JSON.toJSONString(backData);
    }

    /**
     * 调用页面的 callback(data)
     */
    public static void upLoadData(String callback, String data, int flag, AgentWebX5 agentWeb) {
        // quickCallJs calls the page function named by callback with data as its single argument.
        agentWeb.getJsEntraceAccess().quickCallJs(callback, data);
    }
}
