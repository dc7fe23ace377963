/*
 * Plain record of one screen visit: its name, start and end timestamps and its duration, all
 * public and mutable.
 */
package com.galvivia.steam.stat.model;

public class ActivityStatistics {


    public  String statisticsActivityName = "";
    public  long activityBeginTime = 0;
    public  long activityEndTime = 0;
    public  long activityDuration = 0;




    public ActivityStatistics(){}

    /**
     * Starts a visit with only a start time. The end time and duration stay 0 until they are set.
     */
    public ActivityStatistics(String currentActivityName, long currentTime) {
        statisticsActivityName = currentActivityName;
        activityBeginTime = currentTime;
    }

    public ActivityStatistics(String currentActivityName, long currentTime,
                              long endTime,long duration) {
        statisticsActivityName = currentActivityName;
        activityBeginTime = currentTime;
        activityEndTime = endTime;
        activityDuration = duration;
    }

}
