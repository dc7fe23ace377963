/*
 * Reports a download's outcome: an unzip file path, or error text.
 */
package com.galmetec.practicalExamination.android.listener;

public interface DownFileListener {
    void onSuccess(String unZipFilePath);//下载成功

    void onFail(String errorInfo);//下载失败
}
