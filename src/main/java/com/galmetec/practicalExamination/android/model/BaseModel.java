package com.galmetec.practicalExamination.android.model;

/**
 * The error text a failed answer carries in its body.
 */
public class BaseModel {

    /**
     * Null until setError_msg is called.
     */
    private String error_msg;

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
