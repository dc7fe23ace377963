/*
 * Holds one int type, set only by the constructor, then read-only.
 */
package com.galmetec.practicalExamination.android.model;

public class H5RefreshType {

    private int type;

    public H5RefreshType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
