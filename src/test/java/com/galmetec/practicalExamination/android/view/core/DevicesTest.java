/*
 * Runs the Recorder against Robolectric's shadow AudioRecord. It checks the WAV file the recorder
 * writes, the refusal it gives when the output folder can't be made, and that stopping and at once
 * restarting still finishes the first take. It also starts UserService and checks that WindowStack
 * closes every window it holds, survives a second closeAll and stays usable afterwards. Results
 * are handed out of the callbacks through CountDownLatch waits with timeouts.
 */
package com.galmetec.practicalExamination.android.view.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.alipay.sdk.auth.widget.WebViewWindow;
import com.alipay.sdk.m.f.WindowStack;
import com.galmetec.practicalExamination.android.common.UserService;
import com.galmetec.practicalExamination.android.standin.AudioDevice;
import com.galmetec.practicalExamination.android.utils.ComPressUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void recorderWritesTheMicrophoneToAWav() throws Exception {
        // The microphone is fed a 440 Hz tone, and the byte check at the end compares the file
        // against this same tone.
        AudioDevice.feedMicrophone(AudioDevice.tone(440, 1000));
        final String[] wav = new String[1];
        final CountDownLatch finished = new CountDownLatch(1);
        // onFinish carries the path of the finished WAV and releases the wait.
        Recorder recorder = new Recorder(new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(String path) {
                wav[0] = path;
                finished.countDown();
            }

            @Override
            public void onPermissionDenied() {
            }
        });
        recorder.start();
        // No stop call is made, yet the take still finishes within five seconds.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        byte[] bytes = Files.readAllBytes(new File(wav[0]).toPath());
        // The file is a 44-byte RIFF header followed by 32000 bytes of sound.
        assertEquals(44 + 32000, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 24 holds the sample rate, 16000.
        assertEquals(16000, header.getInt(24));
        // Offset 40 holds the data length, which matches the 32000 bytes after the header.
        assertEquals(32000, header.getInt(40));
        // A byte from inside the tone shows the samples are written unchanged and in order.
        assertEquals(AudioDevice.tone(440, 1000)[101], bytes[44 + 101]);
    }

    @Test
    public void noFileMeansNoTakeAndAStoppedTakeEndsWhenTheNextStartsAtOnce() throws Exception {
        final CountDownLatch refused = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch firstFinished = new CountDownLatch(1);
        // Counts two onFinish calls, one for each recording.
        final CountDownLatch bothFinished = new CountDownLatch(2);
        Recorder recorder = new Recorder(new Callback() {
            @Override
            public void onStart() {
                started.countDown();
            }

            @Override
            public void onFinish(String path) {
                firstFinished.countDown();
                bothFinished.countDown();
            }

            @Override
            public void onPermissionDenied() {
                refused.countDown();
            }
        });
        // A file stands where the recording's folder should be, so the take can't be written.
        File folder = new File(ComPressUtils.getLocalPath(), "iArt");
        // createNewFile returns true only if nothing was at that path, so this also confirms the
        // path started out free.
        assertTrue(folder.createNewFile());
        recorder.start();
        // The folder that can't be made is reported through onPermissionDenied.
        assertTrue(refused.await(5, TimeUnit.SECONDS));
        // The file is removed so that the later starts can create the folder.
        assertTrue(folder.delete());

        // A microphone that hears silence for as long as it is read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read blocks for 10 ms, so recording keeps running until it is told to stop.
                LockSupport.parkNanos(10000000L);
                // Returning the full size without writing leaves the buffer as it was.
                return sizeInBytes;
            }
        });
        recorder.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // start follows stop at once, so the second take begins while the first is still ending.
        recorder.stop();
        recorder.start();
        // The first take must still finish within two seconds rather than be lost to the second.
        assertTrue("the first take ends by itself", firstFinished.await(2, TimeUnit.SECONDS));
        recorder.stop();
        // Stopping the second take brings the finish count to two.
        assertTrue(bothFinished.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void pushServiceStartsAndWindowsCloseOnce() {
        // The service can be created through its lifecycle.
        assertNotNull(Robolectric.buildService(UserService.class).create().get());
        // onBind returns null, so the service offers no binding.
        assertNull(new UserService().onBind(null));

        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        WindowStack stack = new WindowStack();
        // Each window is both a child of parent and an entry on the stack.
        for (int i = 0; i < 2; i++) {
            WebViewWindow window = new WebViewWindow(app);
            parent.addView(window);
            stack.push(window);
        }
        stack.closeAll();
        // closeAll detached every window from its parent and emptied the stack.
        assertEquals(0, parent.getChildCount());
        assertTrue(stack.isEmpty());
        // A second closeAll on an empty stack does nothing and throws nothing.
        stack.closeAll();
        WebViewWindow kept = new WebViewWindow(app);
        stack.push(kept);
        assertFalse(stack.isEmpty());
        // After closing, the stack still works: a push followed by a pop returns the same window.
        assertEquals(kept, stack.pop());
    }
}
