// Stub of OkGo 3 (com.lzy.okgo), which no registry serves: called members only.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives a request's outcome on the main thread: onSuccess for any HTTP answer, onError when
 * no answer could be read, then onFinish.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    default void onError(Response<T> response) {
    }

    default void onFinish() {
    }
}
