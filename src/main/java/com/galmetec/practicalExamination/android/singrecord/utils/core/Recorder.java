package com.galmetec.practicalExamination.android.singrecord.utils.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

import com.galmetec.practicalExamination.android.singrecord.Constants;

import java.util.Arrays;

/**
 * Reads the microphone (16 kHz mono 16-bit) on its own thread and hands each read to the callback;
 * the callback runs on that thread, not the UI thread.
 */
public class Recorder {

    private final Callback callback;

    private Thread thread;

    public Recorder(Callback callback) {
        this.callback = callback;
    }

    //开始录音
    public void start() {
        // A start while a recording thread runs changes nothing.
        if (thread == null) {
            // Each start makes a new thread; the field is the handle stop() uses to end it.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Urgent audio priority helps the reads keep pace with the microphone.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                    Thread self = Thread.currentThread();
                    // The smallest buffer the device accepts; each read fills at most this many
                    // bytes.
                    int bufferSize = AudioRecord.getMinBufferSize(Constants.sampleRate,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    AudioRecord recorder = new AudioRecord(AudioSource.MIC, Constants.sampleRate,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                        try {
                            recorder.startRecording();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    // A recorder that can't start, most often for want of the microphone
                    // permission, reports onPermissionDenied instead of onStart.
                    if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        recorder.release();
                        // Cleared so a later start() can try again.
                        thread = null;
                        callback.onPermissionDenied();
                        return;
                    }
                    Log.i(Recorder.class.getSimpleName(), "Started.");
                    callback.onStart();
                    // One buffer reused for every read; each callback gets a copy sized to the
                    // bytes read, so it may keep it.
                    byte[] audioData = new byte[bufferSize];
                    // stop() clears the field and interrupts this thread; a read of nothing or an
                    // error code ends the recording as well.
                    while (thread == self && !self.isInterrupted()) {
                        int numberOfBytes = recorder.read(audioData, 0, audioData.length);
                        if (numberOfBytes <= 0) {
                            break;
                        }
                        callback.onBufferAvailable(Arrays.copyOf(audioData, numberOfBytes));
                    }
                    // Stopped and released before onFinish, so the microphone is free when the
                    // callback runs.
                    recorder.stop();
                    recorder.release();
                    callback.onFinish();
                }
            }, Recorder.class.getName());
            thread.start();
        }
    }

    //结束录音
    public void stop() {
        // Only signals the thread; onFinish follows on the recording thread.
        if (thread != null) {
            // The loop checks the field as well as the interrupt, so clearing it ends the old
            // thread even when a new start() follows at once.
            thread.interrupt();
            thread = null;
        }
    }
}
