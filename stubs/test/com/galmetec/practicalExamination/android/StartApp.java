// The start harness: runs the app in Robolectric from its launcher activity as a new user would,
// with the API server stand-in on 127.0.0.1. Not part of the test run; README gives the command.
package com.galmetec.practicalExamination.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.activity.h5.NewH5Activity;
import com.galmetec.practicalExamination.android.activity.privacy.Privacy;
import com.galmetec.practicalExamination.android.sing.ScoreViewActivity;
import com.galmetec.practicalExamination.android.standin.ApiServer;
import com.galmetec.practicalExamination.android.standin.AudioDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Writes a PNG of each screen it shows to target/screens/ and prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer("token-1");
        screens.mkdirs();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Constants' hosts are public settings.
        Constants.BASE_URL = server.url();
        Constants.H5_URL = server.url();
        Constants.CDN_URL = server.url() + "/files/";

        Intent toPrivacy = shadowOf(launcher).getNextStartedActivity();
        Privacy privacy = Robolectric.buildActivity(Privacy.class, toPrivacy).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("1-privacy", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_agree).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        show("2-main", main);
        main.findViewById(R.id.main_sing).performClick();
        Intent toSing = shadowOf(main).getNextStartedActivity();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioDevice.playersLast(24000);
        AudioDevice.feedMicrophone(AudioDevice.assetPcm("be.wav"));
        ScoreViewActivity sing = Robolectric.buildActivity(ScoreViewActivity.class, toSing).setup().get();
        show("3-sing", sing);
        // One take of the accompaniment's notes, sung to its end.
        sing.activity_score_view_start_iv.performClick();
        idle(3000);
        show("3-sing-recording", sing);
        Thread.sleep(2000);
        idle(25000);
        show("3-sing-score", shadowOf(main.getApplication()).getLatestPopupWindow().getContentView());
        main.findViewById(R.id.main_h5).performClick();
        NewH5Activity h5 = Robolectric.buildActivity(NewH5Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        show("4-h5", h5);
        System.out.println("4-h5 loads: " + shadowOf((WebView) h5.findViewById(R.id.wv_make_work)).getLastLoadedUrl());
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView());
    }

    private void show(String name, View view) throws Exception {
        if (view.getWidth() == 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        System.out.println(name + " (" + file + "): " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
