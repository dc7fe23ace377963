/*
 * Static entry point that passes setup, custom events and player details on to the session, event
 * and player controllers.
 */
package com.galvivia.steam.stat;

import android.app.Activity;

import com.galvivia.steam.stat.controller.Events;
import com.galvivia.steam.stat.controller.Players;
import com.galvivia.steam.stat.model.Event;
import com.galvivia.steam.stat.utils.SessionUtils;

import java.util.Map;

public class SteamAgent {

    public static void init(Activity mActivity) {
        SessionUtils.init(mActivity);
    }

    /**
     * Building the Event records it in shared static state before Events.event reads that state.
     */
    public static void event(String eventid, Map map) {
        Events.event(new Event(eventid, map));
    }

    public static void player(String id, Map map) {
        Players.player(id, map);
    }
}
