/*
 * Turns an epoch-millisecond timestamp string into a relative label. Recent times become the just
 * text or minutes, hours or days ago; older times become a month/day date after 30 days, or a date
 * in the library's default pattern after 365 days. All words come from the top activity's string
 * resources.
 */
package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galmetec.practicalExamination.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FriendlyTime {

    public static String getFriendlytime(String time) {

        String displayTime = "";

        long currentTime = new Date().getTime();
        // Whole seconds elapsed. A non-numeric time makes parseLong throw. A future time gives a
        // negative value, which falls through to the just branch.
        long between = (currentTime - Long.parseLong(time)) / 1000;// 除以1000是为了转换成秒

        long minute = between / 60;
        long hour = between / (60 * 60);
        long day = between / (24 * 60 * 60);
        // A month counts as 30 days and a year as 365. So 40 days ago gives month 1 and a
        // month/day date. 90 seconds ago gives minute 1 and hour 0, which produces "1" plus the
        // minutes-ago text.
        long month = between / (24 * 60 * 60 * 30);
        long year = between / (24 * 60 * 60 * 365);

        if (year > 0) {
            displayTime = TimeUtils.millis2String(Long.parseLong(time));
        } else if (month > 0) {
            SimpleDateFormat format = new SimpleDateFormat("MM"+ ActivityUtils.getTopActivity().getString(R.string.month)+"dd"+ActivityUtils.getTopActivity().getString(R.string.day));
            displayTime = TimeUtils.millis2String(Long.parseLong(time),format);
        } else if (day > 0) {
            displayTime = day + ActivityUtils.getTopActivity().getString(R.string.day_ago);
        } else if (hour > 0) {
            displayTime = hour + ActivityUtils.getTopActivity().getString(R.string.hour_ago);
        } else if (minute > 0) {
            displayTime =  minute + ActivityUtils.getTopActivity().getString(R.string.minutes_ago);
        } else {
            displayTime = ActivityUtils.getTopActivity().getString(R.string.just);
        }

        return displayTime;
    }

}
