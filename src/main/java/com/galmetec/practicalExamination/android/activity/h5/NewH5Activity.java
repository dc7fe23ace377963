/*
 * Opens a web page in an embedded view, taking the address from the intent extra under URL.
 * MainActivity and the tests start it that way.
 */
package com.galmetec.practicalExamination.android.activity.h5;

import android.os.Bundle;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galmetec.practicalExamination.android.BaseActivity;
import com.galmetec.practicalExamination.android.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the H5 page whose address it is started with, JavaScript on; links open in the same view.
 */
public class NewH5Activity extends BaseActivity {

    /**
     * The shared key: starters put the address under it and initBindView reads it back.
     */
    public static final String URL = "url";

    @BindView(R.id.wv_make_work)
    WebView wvMakeWork;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.full_video)
    FrameLayout fullVideo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_new_h5;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        wvMakeWork.getSettings().setJavaScriptEnabled(true);
        wvMakeWork.setWebViewClient(new WebViewClient());
        // The address comes only from the intent, so each start shows exactly the page its starter
        // named.
        wvMakeWork.loadUrl(getIntent().getStringExtra(URL));
    }
}
