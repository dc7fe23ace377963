/*
 * Drives the app's launch under Robolectric. A first launch sends MainActivity on to the Privacy
 * screen. Privacy's dialog then either stores consent and returns to MainActivity, or cancels and
 * finishes the open activities. Each step builds an activity, pops the intent it started through
 * shadowOf, and builds the activity that intent names. Consent is the SPUtils boolean under
 * "privacy". One test sets it to true to skip the dialog; the others need it unset.
 */
package com.galmetec.practicalExamination.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.activity.h5.NewH5Activity;
import com.galmetec.practicalExamination.android.activity.privacy.Privacy;
import com.galmetec.practicalExamination.android.sing.ScoreViewActivity;
import com.galmetec.practicalExamination.android.utils.TimeFormatUtil;
import com.zxy.tiny.Tiny;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAsksForConsentThenOpensMain() {
        // With no stored consent, MainActivity's setup starts Privacy and finishes itself.
        // getNextStartedActivity pops that intent from the shadow's queue, so each intent can be
        // read only once.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toPrivacy = shadowOf(first).getNextStartedActivity();
        assertEquals(Privacy.class.getName(), toPrivacy.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Building Privacy from the intent MainActivity sent repeats the launch as the app made
        // it.
        Privacy privacy = Robolectric.buildActivity(Privacy.class, toPrivacy).setup().get();
        // The consent dialog is shown during Privacy's setup, so it is the latest dialog
        // Robolectric has recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing stores the consent flag, hands the application to the Tiny library and starts
        // MainActivity, all within the click.
        assertTrue(SPUtils.getInstance().getBoolean("privacy"));
        assertEquals(privacy.getApplication(), Tiny.getInstance().getApplication());
        Intent toMain = shadowOf(privacy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // Built from Privacy's intent, MainActivity now stays open. Its tab title is the app name,
        // and each of its two buttons starts one screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(main.getString(R.string.app_name), main.getTabTitle().getText().toString());
        main.findViewById(R.id.main_sing).performClick();
        assertEquals(ScoreViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.main_h5).performClick();
        Intent toH5 = shadowOf(main).getNextStartedActivity();
        assertEquals(NewH5Activity.class.getName(), toH5.getComponent().getClassName());
        // The H5 screen must get the full user URL that Constants.URLH5 builds, under the
        // NewH5Activity.URL extra.
        assertEquals(Constants.URLH5(Constants.H5_USER_URL), toH5.getStringExtra(NewH5Activity.URL));
    }

    @Test
    @Config(instrumentedPackages = "com.galmetec.practicalExamination.android.utils") // a sandbox of its own: classes load afresh
    public void labelsLoadBeforeAnyScreen() {
        // No activity exists yet, so the grade labels and the date pattern must work from class
        // loading alone. Only the first and the twelfth labels are checked.
        assertNull(ActivityUtils.getTopActivity());
        assertEquals("一年级", Constants.GRADES_ARRAY[0]);
        assertEquals("高三", Constants.GRADES_ARRAY[11]);
        // GregorianCalendar counts months from 0, so month 0 is printed as 01. Day 2 is padded to
        // 02.
        assertEquals("2026年01月02日", TimeFormatUtil.ymdFormat.format(new GregorianCalendar(2026, 0, 2).getTime()));
    }

    @Test
    public void consentedLaunchGoesStraightToMain() {
        // Setting the flag before setup makes MainActivity skip the Privacy redirect, so nothing
        // is started and it is not finishing.
        SPUtils.getInstance().put("privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cancelFinishesEveryActivityAndLinksOpenTheBrowser() {
        // MainActivity is created first and Privacy is built with no intent, so cancelling must
        // also finish an activity that Privacy did not start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The dialog's tv_1 text carries exactly two clickable links. Each must start, from
        // Privacy, a view intent with a URI.
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_1)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(dialog.findViewById(R.id.tv_1));
            Intent browse = shadowOf(privacy).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertNotNull(browse.getData());
        }

        // Idling the main looper runs any work the cancel click posted before the checks. Both
        // activities end up finishing and consent stays false.
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(privacy.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("privacy"));
    }
}
