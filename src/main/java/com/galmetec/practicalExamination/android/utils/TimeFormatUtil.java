package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.Utils;
import com.galmetec.practicalExamination.android.R;

import java.text.SimpleDateFormat;

public class TimeFormatUtil {

    /**
     * Both formats are built from the application's strings when the class first loads;
     * SimpleDateFormat is not thread-safe to share.
     */
    public static final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy" +
            Utils.getApp().getString(R.string.year) +
            "MM" + Utils.getApp().getString(R.string.month)+
            "dd" + Utils.getApp().getString(R.string.day));

    public static final SimpleDateFormat mdhmFormat = new SimpleDateFormat("MM" +
            Utils.getApp().getString(R.string.month) +
            "dd" + Utils.getApp().getString(R.string.day)+
            "HH:mm");

}
