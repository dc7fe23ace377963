package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmetec.practicalExamination.android.R;

import java.text.SimpleDateFormat;

public class TimeFormatUtil {

    /**
     * Both formats are built when the class first loads and read the top activity, so touching
     * this class before any activity exists will fail; SimpleDateFormat is not thread-safe to
     * share.
     */
    public static final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy" +
            ActivityUtils.getTopActivity().getString(R.string.year) +
            "MM" + ActivityUtils.getTopActivity().getString(R.string.month)+
            "dd" + ActivityUtils.getTopActivity().getString(R.string.day));

    public static final SimpleDateFormat mdhmFormat = new SimpleDateFormat("MM" +
            ActivityUtils.getTopActivity().getString(R.string.month) +
            "dd" + ActivityUtils.getTopActivity().getString(R.string.day)+
            "HH:mm");

}
