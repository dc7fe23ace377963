/*
 * Reports success, failure or cancellation as text, plus a continue-delete signal.
 */
package com.galmetec.practicalExamination.android.listener;

public interface CommonListener {

    void onSuccess(String result);

    void onFail(String errorInfo);

    void onCancel(String info);

    void continueDelete();

}
