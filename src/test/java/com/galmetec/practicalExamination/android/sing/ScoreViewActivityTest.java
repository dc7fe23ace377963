/*
 * Runs ScoreViewActivity with AudioDevice supplying the microphone's PCM and a player length set
 * by playersLast(24000). The tests check scores, the score popup, the countdown, playback and the
 * tone and notation controls. A take is: tap start, idle through the countdown, then take().
 * take() waits for iArt/sing/temp.wav to be rewritten and idles past the accompaniment before
 * reading the popup. The main looper only moves when idle or tap advances it, so the order of taps
 * and idles decides what the screen has done. The private mediaPlayer field and getScore(double,
 * double) are reached by reflection.
 */
package com.galmetec.practicalExamination.android.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SDCardUtils;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.singrecord.utils.calculators.AudioCalculator;
import com.galmetec.practicalExamination.android.standin.AudioDevice;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreViewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ScoreViewActivity activity;

    @Before
    public void openScreen() {
        // Granted before the activity is built, because every test starts takes on it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioDevice.playersLast(24000);
        activity = Robolectric.buildActivity(ScoreViewActivity.class).setup().get();
    }

    @Test
    public void singingTheAccompanimentScoresSAndAFarToneScoresC() throws Exception {
        // With accompaniment on, singing the song's own PCM must score at least 90 and show the S
        // badge.
        tap(activity.score_view_accompaniment_ll);
        AudioDevice.feedMicrophone(AudioDevice.assetPcm("be.wav"));
        tap(activity.activity_score_view_start_iv);
        // 600 ms into the countdown, the third dot is selected and the second is not.
        idle(600);
        assertEquals(R.drawable.score_count_select, resId(activity.activity_score_view_time_rl_red_ll.getChildAt(2)));
        assertEquals(R.drawable.score_count, resId(activity.activity_score_view_time_rl_red_ll.getChildAt(1)));
        int score = take();
        assertTrue("score " + score, score >= 90);
        assertEquals(R.drawable.score_s, resId(popupView(R.id.score_window_score_iv)));
        // A scored take leaves more than 50 children in this layout. Confirming a resing clears it
        // to 0.
        assertTrue(activity.activity_score_view_ssv_rl_ll.getChildCount() > 50);

        tap(activity.score_view_resing_ll);
        clickDialog(R.id.custom_dialog_yes);
        assertEquals(0, activity.activity_score_view_ssv_rl_ll.getChildCount());
        // A steady 900 Hz tone, far from the song, scores under 60 and shows the C badge.
        AudioDevice.feedMicrophone(AudioDevice.tone(900, 24000));
        tap(activity.activity_score_view_start_iv);
        idle(600);
        score = take();
        assertTrue("score " + score, score < 60);
        assertEquals(R.drawable.score_c, resId(popupView(R.id.score_window_score_iv)));

        // Tapping start after a take plays it back: the label reads is_playing and the stop icon
        // shows. A second tap restores the start icon.
        tap(activity.activity_score_view_start_iv);
        idle(0);
        assertEquals(activity.getString(R.string.is_playing), activity.activity_score_view_time_rl_red_tv.getText().toString());
        Field player = ScoreViewActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // Reflection reads the private player so its left volume can be checked.
        assertEquals("the take is heard with the accompaniment muted", 1f, shadowOf((MediaPlayer) player.get(activity)).getLeftVolume(), 0);
        assertEquals(R.drawable.score_record_stop, resId(activity.activity_score_view_start_iv));
        tap(activity.activity_score_view_start_iv);
        idle(0);
        assertEquals(R.drawable.score_record_start, resId(activity.activity_score_view_start_iv));
    }

    @Test
    public void aTakeRunningPastTheSongAndOneStoppedAtOnceEndInTheirScores() throws Exception {
        byte[] song = AudioDevice.assetPcm("be.wav");
        // The song followed by its first 32000 bytes again, so the microphone outlasts the song.
        // The take must still end and score S.
        byte[] longer = Arrays.copyOf(song, song.length + 32000);
        System.arraycopy(song, 0, longer, song.length, 32000);
        AudioDevice.feedMicrophone(longer);
        tap(activity.activity_score_view_start_iv);
        int score = take();
        assertTrue("score " + score, score >= 90);
        assertEquals(R.drawable.score_s, resId(popupView(R.id.score_window_score_iv)));

        tap(activity.score_view_resing_ll);
        clickDialog(R.id.custom_dialog_yes);
        // An empty microphone, stopped after 3 s and confirmed, must give a 0 score with the C
        // badge.
        AudioDevice.feedMicrophone(new byte[0]);
        tap(activity.activity_score_view_start_iv);
        idle(3000);
        tap(activity.activity_score_view_start_iv);
        clickDialog(R.id.custom_dialog_yes);
        idle(600);
        assertEquals("0分", ((TextView) popupView(R.id.score_window_score_tv)).getText().toString());
        assertEquals(R.drawable.score_c, resId(popupView(R.id.score_window_score_iv)));
    }

    @Test
    public void aTakeIsSungWhenStorageFailsAndLeavingAtOnceDropsItsResult() throws Exception {
        // The activity from openScreen leaves iArt/sing/temp.pcm behind, and all three deletes
        // must succeed. A plain file then takes the folder's name, so the screen's storage cannot
        // be made.
        File folder = new File(SDCardUtils.getSDCardPaths().get(0), "iArt");
        assertTrue(new File(folder, "sing/temp.pcm").delete() && new File(folder, "sing").delete() && folder.delete());
        assertTrue(folder.createNewFile());
        // A second activity built over the blocked folder must still run and stop a take.
        ActivityController<ScoreViewActivity> blocked = Robolectric.buildActivity(ScoreViewActivity.class).setup();
        AudioDevice.feedMicrophone(new byte[0]);
        tap(blocked.get().activity_score_view_start_iv);
        idle(3000);
        tap(blocked.get().activity_score_view_start_iv);
        clickDialog(R.id.custom_dialog_yes);
        // Destroying it right after the confirmed stop means no score popup may appear once the
        // looper runs on.
        blocked.pause().stop().destroy();
        idle(600);
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void controlsBeforeAndDuringATake() {
        // Each toggle is checked through the drawable id its image was created from.
        tap(activity.score_view_accompaniment_ll);
        assertEquals(R.drawable.score_accompaniment_select, resId(activity.score_view_accompaniment_iv));
        tap(activity.score_view_tuning_ll);
        assertEquals(View.VISIBLE, activity.sing_score_sing_tone_rl.getVisibility());
        tap(activity.score_view_notation_ll);
        assertEquals(R.drawable.score_jp_be, resId(activity.score_view_bg_iv));

        // Tone stepping stops at both ends.
        for (int i = 0; i < 5; i++) {
            // Five taps each way, a second apart, end on the C chart going up and back on the be
            // chart going down.
            tap(activity.findViewById(R.id.sing_tone_add_iv));
            idle(1000);
        }
        assertEquals(R.drawable.score_jp_c, resId(activity.score_view_bg_iv));
        for (int i = 0; i < 5; i++) {
            tap(activity.findViewById(R.id.sing_tone_sub_iv));
            idle(1000);
        }
        assertEquals(R.drawable.score_jp_be, resId(activity.score_view_bg_iv));
        tap(activity.score_view_notation_ll);
        assertEquals(R.drawable.score_stave_be, resId(activity.score_view_bg_iv));

        AudioDevice.feedMicrophone(AudioDevice.tone(440, 24000));
        tap(activity.activity_score_view_start_iv);
        idle(3000);
        // During a take, the tone button asks whether to stop recording, and no keeps the take.
        // Back then asks to end it, and yes finishes the activity.
        tap(activity.findViewById(R.id.sing_tone_add_iv));
        assertEquals(activity.getString(R.string.stop_record_and_tuning), dialogText());
        clickDialog(R.id.custom_dialog_no);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.sure_over_record), dialogText());
        clickDialog(R.id.custom_dialog_yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreBands() throws Exception {
        // getScore(sung, target) depends on the distance in Hz. With target 440: 445 gives 100,
        // 450 gives 90, 460 gives 80, 480 gives 60, 520 gives 20 and 521 gives 0. 400 is 40 below
        // and gives 60 like 480, so direction does not matter.
        Method getScore = ScoreViewActivity.class.getDeclaredMethod("getScore", double.class, double.class);
        getScore.setAccessible(true);
        double[][] bands = {{445, 100}, {450, 90}, {460, 80}, {480, 60}, {520, 20}, {521, 0}, {400, 60}};
        for (double[] band : bands) {
            assertEquals("at " + band[0], (int) band[1], getScore.invoke(activity, band[0], 440.0));
        }
    }

    @Test
    public void pitchOfKnownSines() {
        for (double hz : new double[]{155.56, 261.63, 440.0, 900.0}) {
            // Each tone is zero-padded to 13782 bytes before AudioCalculator reads it. The pitch
            // must be within 1.5 Hz, and an all-silent frame must give 0.
            byte[] frame = Arrays.copyOf(AudioDevice.tone(hz, 1000), 13782);
            assertEquals(hz, new AudioCalculator(frame).getFrequency(), 1.5);
        }
        assertEquals(0, new AudioCalculator(new byte[13782]).getFrequency(), 0);
    }

    /** Waits for the microphone's data to be read, then for the accompaniment to end; the score shown. */
    private int take() throws InterruptedException {
        File wav = new File(SDCardUtils.getSDCardPaths().get(0), "iArt/sing/temp.wav");
        // The wav's modification time before the take shows when the recording has been written
        // again.
        long before = wav.lastModified();
        // 2.5 s of looper time, then up to 200 × 50 ms of real time for the file to change, then
        // 25 s more looper time to pass the 24000 ms accompaniment.
        idle(2500);
        for (int i = 0; i < 200 && wav.lastModified() == before; i++) {
            Thread.sleep(50);
        }
        idle(25000);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String score = ((TextView) popupView(R.id.score_window_score_tv)).getText().toString();
        // Deleting the popup leaves no popup for the next take, and the 分 suffix is stripped
        // before parsing.
        popupView(R.id.score_window_score_delete).performClick();
        return Integer.parseInt(score.replace("分", ""));
    }

    /** A tap, and the time until the next: ButterKnife drops a second click before the looper runs. */
    private static void tap(View view) {
        view.performClick();
        idle(0);
    }

    private View popupView(int id) {
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int resId(View view) {
        // Compares the resource id the current drawable was created from, rather than its pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message)).getText().toString();
    }

    private static void clickDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle(0);
    }
}
