// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

public final class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.app.getResources().getDisplayMetrics().heightPixels;
    }
}
