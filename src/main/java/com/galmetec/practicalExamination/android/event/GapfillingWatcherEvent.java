/*
 * Bundles an input ID, a gap number and Editable text; the field defaults of -1 and 0 are always
 * overwritten by the constructor.
 */
package com.galmetec.practicalExamination.android.event;

import android.text.Editable;

public class GapfillingWatcherEvent {


    public GapfillingWatcherEvent(int editInputId, int gapNumber, Editable s) {
        this.editInputID = editInputId;
        this.gapNumber = gapNumber;
        this.s = s;
    }

    public int editInputID = -1;

    public int gapNumber = 0;

    public Editable s;

}
