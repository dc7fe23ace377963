/*
 * Publishes the shared event table once an event with a non-empty id has been recorded.
 */
package com.galvivia.steam.stat.controller;

import android.text.TextUtils;

import com.galvivia.steam.stat.model.Event;

import java.util.Map;

public class Events {


    private static String LOGTAG = Events.class.getSimpleName();

    public static Map<String, Map> eventMaps;

    /**
     * Reads the static Event fields rather than the argument, so the Event constructor must have
     * run first.
     */
    public static void event(Event eventBean) {

        if (!TextUtils.isEmpty(Event.eventId))
             eventMaps = Event.sumMap;
    }
}
