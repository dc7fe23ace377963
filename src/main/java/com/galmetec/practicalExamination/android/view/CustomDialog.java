/*
 * Inflates custom_dialog and keeps its four text views, which the setters then fill. Each button
 * setter sets the label and attaches a click handler that only forwards to the caller's listener.
 * setTitle hides the title row when it has no text, and setShowNo hides the no button so the
 * dialog can be used with one button.
 */
package com.galmetec.practicalExamination.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmetec.practicalExamination.android.R;

/**
 * A dialog with a title, a message and a yes and a no button, each with its own listener.
 */
public class CustomDialog extends Dialog {

    private final TextView titleTv;
    private final TextView messageTv;
    private final TextView yesTv;
    private final TextView noTv;

    public CustomDialog(Context context) {
        super(context);
        // The content view has to be set before findViewById; otherwise the four lookups would
        // find nothing.
        setContentView(R.layout.custom_dialog);
        titleTv = findViewById(R.id.custom_dialog_title);
        messageTv = findViewById(R.id.custom_dialog_message);
        yesTv = findViewById(R.id.custom_dialog_yes);
        noTv = findViewById(R.id.custom_dialog_no);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        // A null or empty title hides the row instead of leaving a blank gap.
        titleTv.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        yesTv.setText(text);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog, so the listener must call dismiss itself if
                // it wants the dialog closed; a null listener throws NullPointerException when the
                // button is clicked.
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        noTv.setText(text);
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    /**
     * Only the no button can be hidden; the yes button always stays.
     */
    public void setShowNo(boolean showNo) {
        noTv.setVisibility(showNo ? View.VISIBLE : View.GONE);
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
