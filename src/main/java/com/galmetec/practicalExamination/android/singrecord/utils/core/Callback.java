/*
 * Defines four notifications for a consumer: each available raw byte buffer, start, finish and
 * denied permission.
 */
package com.galmetec.practicalExamination.android.singrecord.utils.core;

public interface Callback {
    public abstract void onBufferAvailable(byte[] buffer);

    public abstract void onFinish();

    public abstract void onPermissionDenied();

    public abstract void onStart();
}
