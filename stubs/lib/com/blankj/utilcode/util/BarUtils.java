// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public final class BarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 0, false);
    }

    /**
     * Paints the status bar with the colour darkened by alpha (0 keeps the colour as it is).
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha, boolean isDecor) {
        float keep = 1 - alpha / 255f;
        int tinted = Color.argb(255, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(tinted);
    }
}
