// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public final class SDCardUtils {

    /**
     * The mounted storage roots; the primary external storage comes first.
     */
    public static List<String> getSDCardPaths() {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}
