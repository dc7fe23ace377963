/*
 * Carries the update library's GET, POST and download requests over OkGo and reports results back
 * through that library's callbacks. For GET and POST, a successful response is first checked for
 * an unauthorized status. In that case ENet.showDialog is called, and the library's callback
 * receives neither onResponse nor onError. Any other successful response passes its body text on.
 * Failures pass the error body for requests, or the status code for downloads.
 */
package com.galmetec.practicalExamination.android.utils;

import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.http.ENet;

import java.io.File;
import java.util.Map;

public class UpdateAppHttpUtil  implements HttpManager {

    /**
     * The map entries go out as query parameters of the GET request.
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> map, @NonNull final Callback callBack) {
        OkGo.<String>get(url).params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            // Confirm opens MainActivity from whichever activity is on top; there
                            // is no cancel button.
                            ENet.showDialog();
                        } else {
                            callBack.onResponse(response.body());
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onError(response.body());
                        super.onError(response);
                    }
                });
    }

    /**
     * Same flow as asyncGet, but params are sent as form fields and the unauthorized check
     * compares against Constants.UN_AUTHORIZATION rather than a literal 401.
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        OkGo.<String>post(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (Constants.UN_AUTHORIZATION == response.code()){
                    ENet.showDialog();
                }else {
                    callBack.onResponse(response.body());
                }

            }

            @Override
            public void onError(Response<String> response) {
                callBack.onError(response.body());
                super.onError(response);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // The file is written to path/fileName, then handed to the update library's callback.
        OkGo.<File>get(url)
                .execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.onResponse(response.body());
                    }

                    // A failed download reports only the HTTP status code as text, for example
                    // "404".
                    @Override
                    public void onError(Response<File> response) {
                        callback.onError(String.valueOf(response.code()));
                    }
                });
    }
}
