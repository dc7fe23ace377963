// Stub of OkGo 3 (com.lzy.okgo), which no registry serves: called members only, handing on to OkHttp.
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A request with a body: JSON when upJson was given, multipart when asked for or when it carries
 * files, a form otherwise.
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private String json;
    private boolean isMultipart;
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    public R upJson(JSONObject jsonObject) {
        this.json = jsonObject == null ? null : jsonObject.toString();
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        List<File> kept = fileParams.get(key);
        if (kept == null) fileParams.put(key, kept = new ArrayList<>());
        kept.addAll(files);
        return (R) this;
    }

    protected abstract String methodName();

    @Override
    protected void method(okhttp3.Request.Builder builder, HttpUrl.Builder url) {
        builder.method(methodName(), body(url));
    }

    private RequestBody body(HttpUrl.Builder url) {
        if (json != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        }
        if (isMultipart || !fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, List<File>> files : fileParams.entrySet()) {
                for (File file : files.getValue()) {
                    multipart.addFormDataPart(files.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            if (params.isEmpty() && fileParams.isEmpty()) return noBody();
            return multipart.build();
        }
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return form.build();
    }
}
