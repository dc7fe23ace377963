/*
 * Receives a file path when asynchronous work succeeds; no failure callback.
 */
package com.galmetec.practicalExamination.android.listener;

/**
 * 异步工作执行回调接口
 */

public interface ExectAsynWorkListener {
    void onSuccess(String filePath);//执行成功
}
