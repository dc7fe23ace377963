package com.galmetec.practicalExamination.android.view.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.galmetec.practicalExamination.android.singrecord.Constants;
import com.galmetec.practicalExamination.android.singrecord.wav.PcmToWavUtil;
import com.galmetec.practicalExamination.android.utils.ComPressUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音工具类
 */
public class Recorder {


    private Callback callback;

    /**
     * the resource from a microphone
     */
    private int audioSource = AudioSource.MIC;
    /**
     * the number of channels in which the audio signal is recorded
     */
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    /**
     * the format in which audio data is represented
     */
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

    private FileOutputStream outputStream;

    /**
     * the sample of voice
     */
    private int sampleRate = Constants.sampleRate;

    private Thread thread;

    private String pcmPath;

    public Recorder() {
    }

    public Recorder(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    //开始录音
    public void start() {
        // Fixed temp path, so each recording overwrites the previous one.
        pcmPath = ComPressUtils.getLocalPath() + File.separator + Constants.PCM_PATH;
        FileUtils.createFileByDeleteOldFile(pcmPath);
        try {
            // The previous take's stream is closed before the file gets a new one.
            if (outputStream != null) {
                outputStream.close();
            }
            outputStream = new FileOutputStream(pcmPath);
        } catch (IOException e) {
            e.printStackTrace();
            // Without a file nothing can be recorded, as when storage access is refused.
            callback.onPermissionDenied();
            return;
        }
        // A second start() while a thread exists only recreates the output file; no new recording
        // thread starts.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Urgent audio priority reduces the risk of the buffer overrunning while
                    // reading.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                    final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoding) ;
                    final AudioRecord recorder = new AudioRecord(audioSource, sampleRate, channelConfig, audioEncoding, bufferSize);
                    // An uninitialized recorder, as without the microphone permission, ends the
                    // thread like a refused start, so a later start() makes a new one.
                    if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                        callback.onPermissionDenied();
                        freeRefused(recorder);
                        Thread.currentThread().interrupt();
                        thread = null;
                    } else {
                        Log.i(Recorder.class.getSimpleName(), "Started.");
                        byte[] audioData = new byte[bufferSize];

                        try {
                            recorder.startRecording();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // If recording does not start, often because microphone permission was
                        // refused, onPermissionDenied is reported instead of onStart.
                        if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            callback.onStart();
                            // stop() interrupts this thread, which ends the loop after the current
                            // read, even when start() has already made the next thread.
                            while (!Thread.currentThread().isInterrupted()) {
                                final int numberOfBytes = recorder.read(audioData, 0, audioData.length);
                                // A zero or negative read, meaning an error code, ends recording
                                // like a stop.
                                if (numberOfBytes <= 0) {
                                    break;
                                } else {
                                    try {
                                        outputStream.write(audioData, 0, numberOfBytes);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The recorder is released and the PCM stream closed before
                            // conversion, so the WAV is built from complete data. A stream that
                            // start() has handed to the next thread is that thread's to close.
                            recorder.stop();
                            recorder.release();
                            try {
                                if (thread == null || thread == Thread.currentThread()) {
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //转为wav
                            String wavPath = ComPressUtils.getLocalPath() + File.separator + Constants.WAV_PATH;
                            FileUtils.deleteFile(wavPath);
                            PcmToWavUtil pcmToWavUtil = new PcmToWavUtil();
                            pcmToWavUtil.pcmToWav(pcmPath, wavPath);
                            callback.onFinish(wavPath);
                        } else {
                            callback.onPermissionDenied();
                            freeRefused(recorder);
                            Thread.currentThread().interrupt();
                            thread = null;
                        }
                    }
                }
            }, Recorder.class.getName());
            thread.start();
        }
    }


    /**
     * A start that can't record frees the microphone and closes the take's file.
     */
    private void freeRefused(AudioRecord recorder) {
        recorder.release();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //结束录音
    public void stop() {
        // Only signals the thread; conversion and onFinish happen later on the recording thread.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
