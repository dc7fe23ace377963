/*
 * Wraps one public boolean, select, always set by the constructor.
 */
package com.galmetec.practicalExamination.android.event;

public class SelectPictureNumEvent {
    public boolean select = false;

    public SelectPictureNumEvent(boolean select) {
        this.select = select;
    }

}
