package com.cymero.web.base

import android.webkit.WebView

/**
 * 网页帮助类：持有页面的 WebView（loader）
 */
class WebHelper(val loader: WebView?)
