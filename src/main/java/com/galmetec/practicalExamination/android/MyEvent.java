/*
 * Plain mutable carrier for one response string and one URL; both start null and hold whatever was
 * last set.
 */
package com.galmetec.practicalExamination.android;

public class MyEvent {

    private String wechatResponse;
    private String url;

    public String getWechatResponse() {
        return wechatResponse;
    }

    public void setWechatResponse(String wechatResponse) {
        this.wechatResponse = wechatResponse;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
