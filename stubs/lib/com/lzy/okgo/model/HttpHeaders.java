// Stand-in for OkGo's HttpHeaders (com.lzy.okgo), not served: a plain ordered map of header names to values.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
