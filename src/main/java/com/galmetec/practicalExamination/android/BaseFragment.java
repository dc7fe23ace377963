/*
 * Gives fragments the same loading dialog as the activity base: showProgress inflates progress_hud
 * and builds a dialog on the host activity the first time, then reuses both, and onDestroy
 * dismisses it.
 */
package com.galmetec.practicalExamination.android;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment {

    private View dialogView;
    private TextView dialogTextView;
    private ImageView dialogImageView;
    private Dialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //进度加载
    public void showProgress(String content) {
        // Both the inflater and getActivity() come from the host, so call this only while the
        // fragment is attached.
        if (dialogView == null) {
            dialogView = getLayoutInflater().inflate(R.layout.progress_hud, null);
            dialogTextView = dialogView.findViewById(R.id.message);
            dialogImageView = dialogView.findViewById(R.id.spinnerImageView);
        }
        if (mProgressDialog == null) {
            //此处使用一个自定义主题
            mProgressDialog = new Dialog(getActivity(), R.style.ProgressHUD);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Null or empty content hides the message line.
        if (TextUtils.isEmpty(content)) {
            dialogTextView.setVisibility(View.GONE);
        } else {
            dialogTextView.setVisibility(View.VISIBLE);
            dialogTextView.setText(content);
        }
        // The spinner image background must be an AnimationDrawable; it is started only if not
        // already running.
        AnimationDrawable spinner = ((AnimationDrawable) dialogImageView.getBackground());
        if (!spinner.isRunning()) {
            spinner.start();
        }
        mProgressDialog.show();
    }

    //隐藏进度
    public void dismissProgress() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            AnimationDrawable spinner = ((AnimationDrawable) dialogImageView.getBackground());
            if (spinner.isRunning()) {
                spinner.stop();
            }
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the fragment.
        dismissProgress();
        super.onDestroy();
    }

    //进度加载
    public void showProgress() {
        // Shows the dialog with the loading string resource as message.
        showProgress(getString(R.string.loading));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the default Fragment view; subclasses override to supply their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
