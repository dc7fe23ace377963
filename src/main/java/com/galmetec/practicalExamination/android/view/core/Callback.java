/*
 * Reports recording events: start, finished file path, or refused recording.
 */
package com.galmetec.practicalExamination.android.view.core;

public interface Callback  {
    void onStart();

    void onFinish(String path);

    void onPermissionDenied();
}
