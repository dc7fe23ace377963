/*
 * Bundles an EditText, its position and a focus flag in public fields, all three assigned by the
 * sole constructor.
 */
package com.galmetec.practicalExamination.android.event;

import android.widget.EditText;

public class GapfillingFocusEvent {

    public GapfillingFocusEvent(EditText editText, int position, boolean focus) {
        this.mEditText = editText;
        this.mPosition = position;
        this.hasFocus = focus;
    }

    public EditText mEditText;

    public int mPosition;

    public boolean hasFocus = false;
}
