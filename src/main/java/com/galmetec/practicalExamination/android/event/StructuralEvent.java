/*
 * Holds a TreeMap from Integer keys to String-to-Integer maps, and a list of URL strings. The
 * one-argument constructor leaves urls null, so getUrls then returns null; both values are kept as
 * the caller's own references, not copies.
 */
package com.galmetec.practicalExamination.android.event;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 传递位置的TreeMap和urls
 */
public class StructuralEvent {
    private TreeMap<Integer, Map<String, Integer>> mapLocation;
    private List<String> urls;

    public StructuralEvent(TreeMap<Integer, Map<String, Integer>> mapLocation) {
        this.mapLocation = mapLocation;
    }

    public StructuralEvent(TreeMap<Integer, Map<String, Integer>> mapLocation, List<String> urls) {
        this.mapLocation = mapLocation;
        this.urls = urls;
    }

    public TreeMap<Integer, Map<String, Integer>> getMapLocation() {
        return mapLocation;
    }

    public void setMapLocation(TreeMap<Integer, Map<String, Integer>> mapLocation) {
        this.mapLocation = mapLocation;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
