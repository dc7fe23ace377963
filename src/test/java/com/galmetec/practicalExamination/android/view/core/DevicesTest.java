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

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void recorderWritesTheMicrophoneToAWav() throws Exception {
        AudioDevice.feedMicrophone(AudioDevice.tone(440, 1000));
        final String[] wav = new String[1];
        final CountDownLatch finished = new CountDownLatch(1);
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
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        byte[] bytes = Files.readAllBytes(new File(wav[0]).toPath());
        assertEquals(44 + 32000, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(16000, header.getInt(24));
        assertEquals(32000, header.getInt(40));
        assertEquals(AudioDevice.tone(440, 1000)[101], bytes[44 + 101]);
    }

    @Test
    public void pushServiceStartsAndWindowsCloseOnce() {
        assertNotNull(Robolectric.buildService(UserService.class).create().get());
        assertNull(new UserService().onBind(null));

        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        WindowStack stack = new WindowStack();
        for (int i = 0; i < 2; i++) {
            WebViewWindow window = new WebViewWindow(app);
            parent.addView(window);
            stack.push(window);
        }
        stack.closeAll();
        assertEquals(0, parent.getChildCount());
        assertTrue(stack.isEmpty());
        stack.closeAll();
        WebViewWindow kept = new WebViewWindow(app);
        stack.push(kept);
        assertFalse(stack.isEmpty());
        assertEquals(kept, stack.pop());
    }
}
