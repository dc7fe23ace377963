/*
 * Carries a TreeMap from Integer keys to Integer arrays plus an index. The one-argument
 * constructor leaves index at 0, and the map is stored as passed, not copied.
 */
package com.galmetec.practicalExamination.android.event;

import java.util.TreeMap;

public class RhythmAnswerEvent {

    public RhythmAnswerEvent(TreeMap<Integer, Integer[]> map) {
        this.map = map;
    }

    public RhythmAnswerEvent(TreeMap<Integer, Integer[]> map , int index) {
        this.map = map;
        this.index = index;
    }

    private TreeMap<Integer, Integer[]> map;
    private int index ;
    public TreeMap<Integer, Integer[]> getMap() {
        return map;
    }

    public void setMap(TreeMap<Integer, Integer[]> map) {
        this.map = map;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
