package com.galmetec.practicalExamination.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmetec.practicalExamination.android.R;

/**
 * A toast that shows a given view; showToast puts a message in the app's toast layout over the
 * top activity.
 */
public class MyToastUtil {

    private final Toast toast;

    public MyToastUtil(Context context, View view, int duration) {
        // A Toast built this way shows only the view set on it.
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    public void show() {
        toast.show();
    }

    public static void showToast(String msg) {
        // Needs a top activity; the layout is inflated with its context.
        Activity activity = ActivityUtils.getTopActivity();
        // With no parent, the layout's root parameters are not applied.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_toast, null);
        ((TextView) v.findViewById(R.id.toast_tv)).setText(msg);
        new MyToastUtil(activity, v, Toast.LENGTH_SHORT).show();
    }
}
