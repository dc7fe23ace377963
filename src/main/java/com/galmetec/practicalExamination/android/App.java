package com.galmetec.practicalExamination.android;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Sets up the libraries the screens use before any of them starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The utilcode helpers the screens call, such as SPUtils, need this first.
        Utils.init(this);
    }
}
