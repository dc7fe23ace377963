/*
 * Groups a question ID, a WAV file path and two TextViews. With only the default constructor,
 * every field starts null until its setter runs, and the getters return the stored references
 * unchanged.
 */
package com.galmetec.practicalExamination.android.event;

import android.widget.TextView;

/**
 * 存储跟上传录音相关的控件和信息
 */
public class SingingEvent {

    private String questionId;
    private TextView tv_reSing;
    private TextView tv_upload;
    private String wavPath ;

    public TextView getTv_upload() {
        return tv_upload;
    }

    public void setTv_upload(TextView tv_upload) {
        this.tv_upload = tv_upload;
    }

    public TextView getTv_reSing() {
        return tv_reSing;
    }

    public void setTv_reSing(TextView tv_reSing) {
        this.tv_reSing = tv_reSing;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getWavPath() {
        return wavPath;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }
}
