/*
 * Keeps event data in static fields. Each constructor call overwrites the latest id and map and
 * also puts them into sumMap under that id, so a repeated id replaces its earlier map.
 */
package com.galvivia.steam.stat.model;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Event {

	private static String LOGTAG =Event.class.getSimpleName();

    public static  String eventId;
    public static  Map<String,JSONArray> eventMap;
    public static Map<String, Map> sumMap = new HashMap<String, Map>();

    public Event(String id, Map map) {
            eventId = id;
            eventMap = map;
            sumMap.put(id,map);
    }

    /**
     * eventMap is the same instance stored in sumMap, so clearing it also empties that entry and
     * the caller's map before sumMap itself is cleared.
     */
    public static void cleanEventDate() {

        if (eventMap != null) {
            eventMap.clear();
            eventMap = null;
            Log.i(LOGTAG,"清理videoMap后"+ eventMap);
        }

        if (sumMap != null) {
            sumMap.clear();
            Log.i(LOGTAG,"清理sumMap后"+ sumMap);
        }
    }
}
