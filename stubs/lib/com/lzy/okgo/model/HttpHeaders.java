// Stub of OkGo 3 (com.lzy.okgo), which no registry serves: called members only.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Header names and values in insertion order; a null value is not kept.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }
}
