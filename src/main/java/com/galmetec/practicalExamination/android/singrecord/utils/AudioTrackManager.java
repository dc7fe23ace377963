package com.galmetec.practicalExamination.android.singrecord.utils;

import android.content.Context;

import com.galmetec.practicalExamination.android.singrecord.Constants;
import com.galmetec.practicalExamination.android.singrecord.utils.calculators.AudioCalculator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the reference pitches of an accompaniment: the pitch of each full frame of
 * Constants.BUFFER_SIZE bytes of its PCM, in the frames the recording is cut into.
 */
public class AudioTrackManager {

    /**
     * A canonical WAV header is 44 bytes; frames start right after it.
     */
    private static final int WAV_HEADER = 44;

    private static AudioTrackManager instance;

    /**
     * Filled in place and handed out as is, so holders see it change on the next read.
     */
    private final List<Double> freqsList = new ArrayList<>();

    /**
     * Synchronized so two first calls can't make two instances.
     */
    public static synchronized AudioTrackManager getInstance() {
        if (instance == null) {
            instance = new AudioTrackManager();
        }
        return instance;
    }

    /**
     * Replaces the list with the pitches of the given asset WAV; an unreadable asset leaves it
     * empty.
     */
    public void readAssetsFile(Context context, String name) {
        // Cleared first, so a failed read leaves an empty list rather than the previous track's
        // pitches.
        freqsList.clear();
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            byte[] wav = out.toByteArray();
            // Only full frames count. Example: with 100-byte frames and 350 bytes after the
            // header, three frames are read and 50 bytes dropped.
            for (int start = WAV_HEADER; start + Constants.BUFFER_SIZE <= wav.length; start += Constants.BUFFER_SIZE) {
                byte[] frame = Arrays.copyOfRange(wav, start, start + Constants.BUFFER_SIZE);
                freqsList.add(new AudioCalculator(frame).getFrequency());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<Double> getFreqsList() {
        return freqsList;
    }
}
