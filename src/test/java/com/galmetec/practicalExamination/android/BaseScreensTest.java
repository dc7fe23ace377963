/*
 * Robolectric tests of the shared screen scaffolding on a freshly opened MainActivity. They cover
 * the bar's right text and left icon, the progress dialog's text, spinner and dismissal, the
 * custom toast, the progress dialog shown from a fragment, and that NewH5Activity loads whichever
 * address it is started with, with JavaScript on.
 */
package com.galmetec.practicalExamination.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.http.ENetTest;
import com.galmetec.practicalExamination.android.activity.h5.NewH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    private MainActivity activity;

    @Before
    public void openMain() {
        // Each test gets a new main screen from ENetTest.openMain, so no state carries over
        // between tests.
        activity = ENetTest.openMain();
    }

    @Test
    public void titleBarProgressAndToast() {
        activity.setRightText("保存");
        assertEquals(View.VISIBLE, activity.getRightText().getVisibility());
        activity.setLeftIcon(R.drawable.loadingerror);
        // Clicking the left icon finishes the screen, and the test checks this through
        // isFinishing.
        activity.getLeftIcon().performClick();
        assertTrue(activity.isFinishing());

        activity.showProgress();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(activity.isProgressShowing());
        assertEquals(activity.getString(R.string.loading), ((TextView) hud.findViewById(R.id.message)).getText().toString());
        assertTrue(((AnimationDrawable) hud.findViewById(R.id.spinnerImageView).getBackground()).isRunning());
        // An empty message hides the text view of the same dialog instance, which shows that
        // showProgress reuses one dialog.
        activity.showProgress("");
        assertEquals(View.GONE, hud.findViewById(R.id.message).getVisibility());
        activity.dismissProgress();
        assertFalse(activity.isProgressShowing());

        activity.showToast("已保存");
        Toast toast = ShadowToast.getLatestToast();
        // The toast text is read from toast_tv, which proves showToast uses the app's item_toast
        // layout rather than a plain toast.
        assertEquals("已保存", ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString());
    }

    /**
     * A public static subclass gives BaseFragment a concrete type that the fragment manager can
     * create and hold.
     */
    public static class HudFragment extends BaseFragment {
    }

    @Test
    public void fragmentProgress() {
        HudFragment fragment = new HudFragment();
        // commitNow attaches the fragment at once, so showProgress runs on an attached fragment.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "hud").commitNow();
        fragment.showProgress();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        fragment.dismissProgress();
        assertFalse(hud.isShowing());
    }

    @Test
    public void h5PageLoadsTheUrlItIsStartedWith() {
        activity.findViewById(R.id.main_h5).performClick();
        // The intent is captured without launching it, and is then used to build the page screen
        // by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NewH5Activity h5 = Robolectric.buildActivity(NewH5Activity.class, intent).setup().get();
        assertEquals(Constants.URLH5(Constants.H5_USER_URL), shadowOf((WebView) h5.findViewById(R.id.wv_make_work)).getLastLoadedUrl());
        assertTrue(((WebView) h5.findViewById(R.id.wv_make_work)).getSettings().getJavaScriptEnabled());

        // A second, arbitrary address shows that the page loads whatever it is given, not only the
        // constant.
        Intent other = new Intent(h5, NewH5Activity.class).putExtra(NewH5Activity.URL, "http://127.0.0.1:1/page.html");
        NewH5Activity page = Robolectric.buildActivity(NewH5Activity.class, other).setup().get();
        assertEquals("http://127.0.0.1:1/page.html", shadowOf((WebView) page.findViewById(R.id.wv_make_work)).getLastLoadedUrl());
    }
}
