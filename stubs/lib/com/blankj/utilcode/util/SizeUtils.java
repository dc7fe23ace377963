// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.app.getResources().getDisplayMetrics().density + 0.5f);
    }
}
