// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class ActivityUtils {

    /**
     * The activity created or resumed last that is still alive.
     */
    public static Activity getTopActivity() {
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.getLast();
    }

    public static void startActivity(Activity activity, Class<?> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            activity.finish();
        }
    }
}
