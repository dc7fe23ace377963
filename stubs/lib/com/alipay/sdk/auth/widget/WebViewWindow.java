// Stand-in for Alipay's web view window (com.alipay.sdk.auth.widget), part of a billing service
// that is not rebuilt here: a plain view that b() closes.
package com.alipay.sdk.auth.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WebViewWindow extends FrameLayout {

    public WebViewWindow(Context context) {
        super(context);
    }

    /**
     * Closes the window: it leaves its parent.
     */
    public void b() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
