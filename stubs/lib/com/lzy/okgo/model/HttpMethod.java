// Stand-in for OkGo's HttpMethod (com.lzy.okgo), not served.
package com.lzy.okgo.model;

/**
 * Only two of OkGo's request methods.
 */
public enum HttpMethod {
    GET, POST
}
