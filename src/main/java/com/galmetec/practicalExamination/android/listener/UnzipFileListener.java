/*
 * Reports unzip outcome: extracted path on success, error text on failure.
 */
package com.galmetec.practicalExamination.android.listener;

public interface UnzipFileListener {
    void onSuccess(String unZipFilePath);//解压成功

    void onFail(String errorInfo);//解压失败
}
