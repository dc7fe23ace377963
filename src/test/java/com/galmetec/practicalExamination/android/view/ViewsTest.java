/*
 * Exercises custom UI pieces on the main activity: the update popup's texts and buttons, the exit
 * dialog, the circular progress ring's drawing and measuring, Glide loading into image views, and
 * batch image compression that reports through EventBus. The ring test runs in LEGACY graphics
 * mode so that ShadowCanvas records text and arcs. The compression test runs in NATIVE mode so
 * that bitmaps are really encoded and decoded. The picture helper writes the noisy PNG sources for
 * it into the activity's cache folder.
 */
package com.galmetec.practicalExamination.android.view;

import static com.galmetec.practicalExamination.android.http.ENetTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.http.ENetTest;
import com.galmetec.practicalExamination.android.event.ZipEvent;
import com.galmetec.practicalExamination.android.http.CircleProgressView;
import com.galmetec.practicalExamination.android.utils.ExitAlertUtils;
import com.galmetec.practicalExamination.android.utils.GlideUtils;
import com.galmetec.practicalExamination.android.utils.SetGravatar;
import com.galmetec.practicalExamination.android.utils.ZipPicUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    MainActivity activity;

    @Before
    public void open() {
        activity = ENetTest.openMain();
    }

    @Test
    public void updatePopupAndExitAlert() {
        final String[] chosen = new String[1];
        UpdateAppPopupWindow popup = new UpdateAppPopupWindow(activity);
        popup.setContent("修复了录音");
        popup.setCode("v2.0");
        // The listener records which button fired, so each click can be checked.
        popup.setUpdateAppListener(new UpdateAppPopupWindow.UpdateAppListener() {
            @Override
            public void onYes() {
                chosen[0] = "yes";
            }

            @Override
            public void onNo() {
                chosen[0] = "no";
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("修复了录音", ((TextView) content.findViewById(R.id.popupwindow_update_app_content_tv)).getText().toString());
        assertEquals("v2.0", ((TextView) content.findViewById(R.id.popupwindow_version_code_tv)).getText().toString());
        // The update button reports yes.
        content.findViewById(R.id.popupwindow_update_app_update_bt).performClick();
        assertEquals("yes", chosen[0]);
        // The bottom close icon reports no.
        content.findViewById(R.id.iv_bottom).performClick();
        assertEquals("no", chosen[0]);

        // The action runs on yes and writes exit into the same slot.
        ExitAlertUtils.showExitAlert(new CustomDialog(activity), "退出", "确定退出吗？", () -> chosen[0] = "exit");
        // ShadowDialog returns the most recently shown dialog, which is the one the alert just
        // opened.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
        dialog.findViewById(R.id.custom_dialog_yes).performClick();
        assertEquals("exit", chosen[0]);
        // No closes the dialog.
        dialog.findViewById(R.id.custom_dialog_no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void progressRingShowsTheShare() {
        CircleProgressView ring = new CircleProgressView(activity);
        // Gives the ring a 300 by 300 size before drawing.
        ring.layout(0, 0, 300, 300);
        ring.setTotalCount(3);
        ring.setCurrent(2);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        // 2 of 3 is 66.67%, and the label shows 66%, so the share is cut off rather than rounded.
        assertEquals("66%", drawn.getDrawnTextEvent(0).text);
        // The second recorded arc sweeps 2/3 of 360, which is 240 degrees.
        assertEquals(240f, drawn.getDrawnArc(1).sweepAngle, 0);

        // In a scrolling parent: an exact width, a height left open.
        ring.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An UNSPECIFIED height leaves the width alone, so it stays at the exact 300.
        assertEquals(300, ring.getMeasuredWidth());
    }

    @Test
    public void imagesLoadIntoViews() throws Exception {
        final ImageView plain = new ImageView(activity);
        final ImageView round = new ImageView(activity);
        // Gives each view a nonzero size, because Glide waits for a target's size before loading
        // into it.
        plain.layout(0, 0, 48, 48);
        round.layout(0, 0, 48, 48);
        GlideUtils.getInstance().load(activity, R.drawable.student_0, plain);
        // The second drawable is the image and the third is the one shown on error.
        SetGravatar.setGravatar(activity, R.drawable.student_1, R.drawable.loadingerror, round);
        // Loading is asynchronous, so the test ends once both views hold a drawable.
        await(() -> plain.getDrawable() != null && round.getDrawable() != null);
    }

    /**
     * EventBus subscriber for the compression result; the class and onZip are public so EventBus
     * can call it.
     */
    public static class ZipEvents {
        /**
         * volatile because the event is set on another thread while the test thread polls it.
         */
        volatile ZipEvent event;

        @Subscribe
        public void onZip(ZipEvent zipEvent) {
            event = zipEvent;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageBatchCompressesForType1() throws Exception {
        // Two images of the same name from different folders.
        File first = picture("camera", Color.RED);
        // Each picture is 1600 by 1200 with its own base colour and is named IMG_0001.png inside
        // its own folder.
        File second = picture("wechat", Color.BLUE);
        final ZipEvents events = new ZipEvents();
        EventBus.getDefault().register(events);

        // Type 1 compresses the list, and the result arrives later as a ZipEvent.
        ZipPicUtil.zipPic(Arrays.asList(first, second), 1, null);
        await(() -> events.event != null);
        List<File> zipped = events.event.getList();
        // Both files come back, so the shared name did not make one overwrite the other.
        assertEquals(2, zipped.size());
        for (int i = 0; i < 2; i++) {
            File source = i == 0 ? first : second;
            assertTrue(zipped.get(i).getName().endsWith(".jpg"));
            // Each JPEG copy must be smaller than its noisy PNG source.
            assertTrue(zipped.get(i).length() < source.length());
            Bitmap copy = BitmapFactory.decodeFile(zipped.get(i).getPath());
            // The 1600-pixel width shrinks to 800.
            assertEquals(800, copy.getWidth());
            // The centre pixel of the 800 by 600 copy keeps its source's colour: red over blue for
            // the first and blue over red for the second, which ties each output to its own input.
            assertEquals(i == 0, Color.red(copy.getPixel(400, 300)) > Color.blue(copy.getPixel(400, 300)));
        }

        // Cleared so the wait below sees only the next event.
        events.event = null;
        ZipPicUtil.zipPic(Arrays.asList(first, second), 2, null);
        await(() -> events.event != null);
        // Type 2 hands on the very same File objects unchanged and tags the event with type 2.
        assertSame(first, events.event.getList().get(0));
        assertEquals(2, events.event.getType());
        EventBus.getDefault().unregister(events);
    }

    private File picture(String folder, int color) throws Exception {
        // The noise is seeded with the colour itself, so each picture's noise repeats from run to
        // run.
        int[] pixels = new int[1600 * 1200];
        java.util.Random noise = new java.util.Random(color);
        for (int i = 0; i < pixels.length; i++) {
            // XOR with 0x3f3f3f flips only the low six bits of red, green and blue and leaves
            // alpha alone. A red pixel keeps red at 192 or above and blue at 63 or below, so the
            // main colour survives while the noise keeps the PNG large.
            pixels[i] = color ^ (noise.nextInt() & 0x3f3f3f);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), folder + "/IMG_0001.png");
        // The folder must exist before the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
