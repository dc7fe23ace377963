/*
 * Sets up a dialog passed in by the caller with a title, a message, and confirm and cancel buttons
 * labelled from the top activity's strings, then shows it. Confirm runs the caller's listener and
 * cancel dismisses the dialog.
 */
package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.view.CustomDialog;

public class ExitAlertUtils {
    /**
     * Holds the dialog from the latest call. The cancel listener reads this field when clicked, so
     * it dismisses the most recently passed dialog.
     */
    private static CustomDialog dialog;
    public static void showExitAlert(CustomDialog mdialog,String title,String Message,CustomDialog.onYesOnclickListener yesOnclickListener) {
        dialog=mdialog;
        dialog.setTitle(title);
        dialog.setMessage(Message);
        dialog.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), yesOnclickListener);
        dialog.setNoOnclickListener(ActivityUtils.getTopActivity().getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
