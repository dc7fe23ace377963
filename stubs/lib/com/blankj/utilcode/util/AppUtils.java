// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {

    /**
     * "" when the package can't be read.
     */
    public static String getAppVersionName() {
        try {
            String name = Utils.app.getPackageManager().getPackageInfo(Utils.app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
