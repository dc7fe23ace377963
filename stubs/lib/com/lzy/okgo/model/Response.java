// Stub of OkGo 3 (com.lzy.okgo), which no registry serves: called members only.
package com.lzy.okgo.model;

/**
 * The HTTP status and the converted body; a failed call has code -1 and a null body.
 */
public class Response<T> {

    private final int code;
    private final T body;
    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
