/*
 * Parses the saved stat JSON into three public fields: the ended sessions as Session objects, and
 * the event array and player object as raw JSON. toSession rebuilds each session, including its
 * per-activity timings, from the keys Session.setSessionJSONObject writes. cleanHistory nulls all
 * three fields, so the history can be dropped once it is no longer needed.
 */
package com.galvivia.steam.stat.model;

import com.galvivia.steam.stat.utils.LogUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the stat file held before: the ended sessions, the events and the player.
 */
public class History {

	private static String LOGTAG = "History";

	public Vector<Session> historyVector = null;
	public JSONArray eventJsonArray = null;
	public JSONObject playerHistoryJsonObject = null;

	/**
	 * Reads the "terminate", "event" and "player" entries that DataStroge.infoToFile writes.
	 */
	public void historyDataToEntity(String historyData) {
		try {
			JSONObject historyJsonObject = new JSONObject(historyData);
			// A missing "terminate" key leaves historyVector as it was, so an earlier value
			// survives unless cleanHistory ran first.
			JSONArray terminate = historyJsonObject.optJSONArray("terminate");
			if (terminate != null) {
				historyVector = new Vector<Session>();
				for (int i = 0; i < terminate.length(); i++) {
					historyVector.add(toSession(terminate.getJSONObject(i)));
				}
			}
			eventJsonArray = historyJsonObject.optJSONArray("event");
			playerHistoryJsonObject = historyJsonObject.optJSONObject("player");
		} catch (Exception e) {
			// When parsing fails midway, fields already set keep their values. A bad session entry
			// stops the loop, leaves historyVector partly filled, and leaves event and player
			// unread.
			LogUtil.log(LOGTAG, e);
		}
	}

	private static Session toSession(JSONObject sessionJSONObject) throws Exception {
		// Missing keys fall back to "" and 0 through the opt getters, so a sparse entry still
		// builds.
		Session session = new Session(sessionJSONObject.optString("sid"), sessionJSONObject.optLong("ctime"));
		session.sessionEndTime = sessionJSONObject.optLong("etime");
		session.uptr = sessionJSONObject.optLong("uptr");
		session.dntr = sessionJSONObject.optLong("dntr");
		JSONArray activities = sessionJSONObject.optJSONArray("activities");
		// A session with no "activities" array comes back with an empty timing list.
		for (int i = 0; activities != null && i < activities.length(); i++) {
			JSONObject activity = activities.getJSONObject(i);
			session.sessionVector.add(new ActivityStatistics(activity.optString("name"),
					activity.optLong("btime"), activity.optLong("etime"), activity.optLong("duration")));
		}
		return session;
	}

	public void cleanHistory() {
		historyVector = null;
		eventJsonArray = null;
		playerHistoryJsonObject = null;
	}
}
