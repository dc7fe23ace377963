// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    /**
     * The first item is the tag, the rest the message.
     */
    public static void i(Object... contents) {
        StringBuilder message = new StringBuilder();
        for (int i = 1; i < contents.length; i++) {
            message.append(contents[i]);
        }
        Log.i(contents.length > 0 ? String.valueOf(contents[0]) : "LogUtils", message.toString());
    }
}
