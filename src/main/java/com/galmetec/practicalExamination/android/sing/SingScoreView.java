package com.galmetec.practicalExamination.android.sing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip of sung pitches, drawn and scrolled as the reference strip is.
 */
public class SingScoreView extends SingBaseView {

    /**
     * Both constructors only pass through; all behaviour comes from SingBaseView.
     */
    public SingScoreView(Context context) {
        super(context);
    }

    public SingScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
