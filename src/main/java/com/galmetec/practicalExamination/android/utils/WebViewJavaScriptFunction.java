/*
 * One-method callback that receives a single tag string when invoked.
 */
package com.galmetec.practicalExamination.android.utils;

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}
