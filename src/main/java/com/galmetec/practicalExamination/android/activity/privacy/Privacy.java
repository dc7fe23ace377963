/*
 * Shows a consent dialog that cannot be dismissed as soon as the activity is created, then acts on
 * the user's choice. Declining finishes every activity and kills the process. Agreeing initialises
 * the Tiny library, stores true under "privacy" in shared preferences and starts MainActivity in a
 * fresh task. Two bracketed titles in the dialog text become links that open web pages through an
 * ACTION_VIEW intent.
 */
package com.galmetec.practicalExamination.android.activity.privacy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.zxy.tiny.Tiny;

public class Privacy extends AppCompatActivity {
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        startDialog();
    }

    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // The window is customised only after show(), since the dialog installs its own content
        // when first shown and would overwrite a layout set earlier.
        dialog.show();
        // Not cancelable, so back presses and outside taps are ignored and one of the two buttons
        // must be chosen.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.privacy_dialog_intimate);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // Plain assignment replaces every existing window flag with dim-behind alone; 0.5 dims
            // the activity behind by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);

            TextView textView = window.findViewById(R.id.tv_1);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining leaves nothing running: all activities are finished first, then
                    // this process is killed.
                    ActivityUtils.finishAllActivities();
                    Process.killProcess(Process.myPid());
                }
            });

            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tiny.getInstance().init(Privacy.this.getApplication());
                    SPUtils.getInstance().put("privacy", true);
                    Intent intent = new Intent();
                    // NEW_TASK with CLEAR_TASK empties the current task, so this activity is
                    // removed and back from MainActivity does not return to the dialog.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(Privacy.this, MainActivity.class);
                    startActivity(intent);
                }
            });

            String str = "　欢迎您使用绘唱365APP！我们将按法律法规要求，采取严格的安全保护措施，保护您的个人隐私信息。\n　在您使用我方提供的服务时，建议您详细阅读《隐私政策》《用户协议》详细了解我方收集存储、使用、披露和保护您的个人信息的举措，进而帮助您更多地保护您的隐私。";
            // Plain text is shown first, then replaced below by a spannable copy that carries the
            // two links.
            textView.setText(str);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(str);

            //设置《》这两个符号的位置
            int start = str.indexOf("《");
            // The first 《 starts the privacy policy title, and the span covers its six characters
            // including brackets, so a 《 at index 60 links 60 to 66.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent it = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://app-site.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96v1.1.html"));
                    startActivity(it);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super runs first so this colour and the removed underline override the
                    // default link styling.
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            }, start, (start + "《隐私政策》".length()), 0);


            // lastIndexOf finds the second 《, where the six-character user agreement title begins
            // right after the first span ends, so the spans touch without overlapping.
            int end = str.lastIndexOf("《");
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent it = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://h5.app-site.example/h5-CPracticalExamination-Client/protocol.html"));
                    startActivity(it);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            }, end, (end + "《用户协议》".length()), 0);


            // Without LinkMovementMethod, taps on a ClickableSpan never reach its onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ssb, TextView.BufferType.SPANNABLE);
        }
    }

    private void enterApp() {

    }

    private void startFinish() {
        finish();
    }


}
