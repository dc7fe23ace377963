// Stand-in for the device's audio hardware, which Robolectric has no real one of: the microphone
// plays back given PCM through ShadowAudioRecord, and every media file "plays" for a set time
// through ShadowMediaPlayer.
package com.galmetec.practicalExamination.android.standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

public class AudioDevice {

    /**
     * The microphone hears the given 16-bit PCM once, then nothing (a read answers -1).
     */
    public static void feedMicrophone(final byte[] pcm) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int position;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                synchronized (this) {
                    int count = Math.min(sizeInBytes, pcm.length - position);
                    if (count <= 0) return -1;
                    System.arraycopy(pcm, position, audioData, offsetInBytes, count);
                    position += count;
                    return count;
                }
            }
        });
    }

    /**
     * Every media data source plays for the given time.
     */
    public static void playersLast(int durationMillis) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
    }

    /**
     * A 16 kHz 16-bit sine of the given pitch.
     */
    public static byte[] tone(double hz, int millis) {
        byte[] pcm = new byte[16 * millis * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            short sample = (short) (12000 * Math.sin(2 * Math.PI * hz * i / 16000));
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    /**
     * The samples of one of the app's asset WAVs, without its 44-byte header.
     */
    public static byte[] assetPcm(String name) throws IOException {
        byte[] wav = Files.readAllBytes(Paths.get("src/main/assets", name));
        return Arrays.copyOfRange(wav, 44, wav.length);
    }
}
