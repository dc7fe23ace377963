/*
 * Holds the latest player id and attribute map in static fields and turns them into JSON on
 * demand. player() stores new values and raises haveNewDate, and cleanPlayerInf() lowers it.
 * getPlayerInf() builds its JSON from whatever was last stored.
 */
package com.galvivia.steam.stat.controller;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Players {

    public static String playerid = null;
    public static Map playerMap = null;
    public static boolean haveNewDate = false;
    public static JSONObject playerJsonObject = null;

    public static void player(String id, Map map) {
        playerid = id;
        playerMap = map;
        haveNewDate = true;
    }

    public static void cleanPlayerInf() {
        haveNewDate = false;
    }


    /**
     * Reuses one JSONObject across calls, so keys from an earlier map stay unless they are
     * overwritten. With no id set, it returns the previous object, or null if none was ever built.
     */
    public static JSONObject getPlayerInf() {
        Set set = null;
        try {
            if (playerid != null) {
                if (playerJsonObject == null)
                    playerJsonObject = new JSONObject();
               playerJsonObject.put("id", playerid);

                if (playerMap != null) {
                    set = playerMap.entrySet();
                    Iterator i = set.iterator();
                    while (i.hasNext()) {
                        Map.Entry me2 = (Map.Entry) i.next();
                        String key = (String)me2.getKey();
                        Log.i("lsw", "key:" + key);
                        // Empty keys are skipped. Keys and values are cast to String, so the map
                        // must hold strings.
                        if (key.isEmpty()) {
                            continue;
                        } else {
                            String value = (String)playerMap.get(key);
                            Log.i("lsw", "value" + value);
                           playerJsonObject.put(key, value);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playerJsonObject;
    }

}
