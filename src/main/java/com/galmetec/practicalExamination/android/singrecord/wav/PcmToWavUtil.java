/*
 * pcmToWav streams a PCM file into a new WAV file. It first measures the input so that header can
 * build the 44-byte header, which needs the data length, and writes it. It then copies the samples
 * through an 8 KB buffer. writeText and writeInt fill the header's byte fields in place.
 */
package com.galmetec.practicalExamination.android.singrecord.wav;

import com.galmetec.practicalExamination.android.singrecord.Constants;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns raw 16 kHz mono 16-bit PCM into a WAV file: the 44-byte RIFF header, then the samples.
 */
public class PcmToWavUtil {

    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    public void pcmToWav(String inFilename, String outFilename) {
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {
            // The size is taken before copying because the header, which is written first, must
            // already hold it.
            long dataLength = in.getChannel().size();
            out.write(header(dataLength));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] header(long dataLength) {
        // At 16000 Hz that is 16000 × 1 × 16 / 8 = 32000 bytes per second.
        long byteRate = Constants.sampleRate * CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] header = new byte[44];
        writeText(header, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 header bytes that follow,
        // plus the data.
        writeInt(header, 4, dataLength + 36);
        writeText(header, 8, "WAVE");
        writeText(header, 12, "fmt ");
        // 16 is the size of a PCM fmt chunk.
        writeInt(header, 16, 16);
        // Two-byte fields are set through their low byte only and rely on the new array's zero
        // fill for the high byte.
        header[20] = 1; // PCM
        header[22] = CHANNELS;
        writeInt(header, 24, Constants.sampleRate);
        writeInt(header, 28, byteRate);
        // Block align: 1 × 16 / 8 = 2 bytes per sample frame.
        header[32] = CHANNELS * BITS_PER_SAMPLE / 8;
        header[34] = BITS_PER_SAMPLE;
        writeText(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeText(byte[] header, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    // Little-endian, as RIFF stores numbers.
    private static void writeInt(byte[] header, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // The low byte goes first; 32000 (0x7D00) becomes 00 7D 00 00.
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
