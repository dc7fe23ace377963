package com.galvivia.steam.stat.model;

import com.galvivia.steam.stat.utils.BasicUtil;
import com.galvivia.steam.stat.utils.LogUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One use of the app: its id, its start and end (in seconds), the traffic it used and the time
 * spent in each activity.
 */
public class Session {

	private static String LOGTAG = "Session";

	/**
	 * Times are in seconds; an activity end time of 0 means it is still being timed.
	 */
	public String sessionString = "";
	public long sessionCreateTime = 0;
	public long sessionEndTime = 0;
	public long uptr = 0;
	public long dntr = 0;
	public Vector<ActivityStatistics> sessionVector = new Vector<ActivityStatistics>();

	public Session() {
	}

	public Session(String sid, long createTime) {
		sessionString = sid;
		sessionCreateTime = createTime;
	}

	/**
	 * The activity on top changed: the one still timed ends now and the named one starts.
	 */
	public void setActivityStatisticsBeginTime(String activityName) {
		long now = BasicUtil.getTimeOfSecond();
		// Closes the newest open entry named like the last one; if the last is already closed, an
		// older open entry of that name is closed instead.
		if (!sessionVector.isEmpty()) {
			ActivityStatistics last = sessionVector.lastElement();
			setStatisticsActivityDuration(last.statisticsActivityName, now);
		}
		// A null or empty name only closes the current activity.
		if (activityName != null && !activityName.isEmpty())
			sessionVector.add(new ActivityStatistics(activityName, now));
	}

	/**
	 * Ends the timing of the named activity, if it is still timed.
	 */
	public void setStatisticsActivityDuration(String activityName, long endTime) {
		// Searched from the end, so the newest open entry of that name is closed. Example: begun
		// at 100 and ended at 130 gives a duration of 30.
		for (int i = sessionVector.size() - 1; i >= 0; i--) {
			ActivityStatistics activity = sessionVector.get(i);
			if (activity.statisticsActivityName.equals(activityName) && activity.activityEndTime == 0) {
				activity.activityEndTime = endTime;
				activity.activityDuration = endTime - activity.activityBeginTime;
				return;
			}
		}
	}

	/**
	 * The session as History.historyDataToEntity reads it back.
	 */
	public JSONObject setSessionJSONObject() {
		// Keys must stay the ones History.toSession reads back.
		JSONObject sessionJSONObject = new JSONObject();
		try {
			sessionJSONObject.put("sid", sessionString);
			sessionJSONObject.put("ctime", sessionCreateTime);
			sessionJSONObject.put("etime", sessionEndTime);
			sessionJSONObject.put("uptr", uptr);
			sessionJSONObject.put("dntr", dntr);
			JSONArray activities = new JSONArray();
			for (ActivityStatistics activity : sessionVector) {
				JSONObject activityJSONObject = new JSONObject();
				activityJSONObject.put("name", activity.statisticsActivityName);
				activityJSONObject.put("btime", activity.activityBeginTime);
				activityJSONObject.put("etime", activity.activityEndTime);
				activityJSONObject.put("duration", activity.activityDuration);
				activities.put(activityJSONObject);
			}
			sessionJSONObject.put("activities", activities);
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return sessionJSONObject;
	}

	public void cleanSession() {
		sessionString = "";
		sessionCreateTime = 0;
		sessionEndTime = 0;
		uptr = 0;
		dntr = 0;
		// Cleared, not replaced, so anyone holding the vector sees it empty.
		sessionVector.clear();
	}
}
