/*
 * Keeps one shared instance, created on the first getInstance call and returned unchanged on every
 * later call.
 */
package com.galmetec.practicalExamination.android.utils;

/**
 * 语音识别工具类。
 */

public class SingTextDistinguishUtils {

    private static SingTextDistinguishUtils instance;

    private String mLastResult;

    public static SingTextDistinguishUtils getInstance() {
        if (null == instance) {
            instance = new SingTextDistinguishUtils();
        }
        return instance;
    }

    private void setParams() {
    }
}
