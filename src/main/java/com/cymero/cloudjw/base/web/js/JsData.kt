/*
 * Builds callback payloads for page scripts and sends them back into the WebView. upLoadData turns
 * the data into one JavaScript string literal and runs callback(data) through post, so the call
 * happens on the WebView's own thread.
 */
package com.cymero.cloudjw.base.web.js

import com.cymero.cloudjw.web.backdata.BaseBackData
import com.cymero.cloudjw.web.newsupport.DisposalDataHelper
import com.cymero.web.base.WebHelper

import org.json.JSONObject

/**
 * 组装回调数据，与 DisposalDataHelper.disposalData 相同
 */
fun <T> createData(backData: BaseBackData<T>, data: T, success: Boolean, code: Int, msg: String): String {
    return DisposalDataHelper.disposalData(backData, data, success, code, msg)
}

/**
 * 调用页面的 callback(data)；页面的调用不在主线程，所以 post 到 WebView
 */
fun upLoadData(callback: String, data: String, flag: Int, helper: WebHelper) {
    // The !! operator throws a NullPointerException when the helper has no loader.
    val webView = helper.loader!!
    // JSONObject.quote escapes quotes, backslashes and control characters, so the data reaches the
    // callback as a single string argument.
    val js = callback + "(" + JSONObject.quote(data) + ")"
    webView.post { webView.evaluateJavascript(js, null) }
}
