package com.galmetec.practicalExamination.android.singrecord.utils.calculators;

import com.galmetec.practicalExamination.android.singrecord.Constants;

/**
 * Measures the pitch of one frame of 16-bit little-endian PCM at Constants.sampleRate, by
 * autocorrelation over periods from 1000 Hz down to 50 Hz.
 */
public class AudioCalculator {

    private static final int MIN_FREQ = 50;
    private static final int MAX_FREQ = 1000;

    private final short[] samples;

    public AudioCalculator(byte[] bytes) {
        samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // Low byte masked to 0..255, high byte kept signed. Example: bytes 0x00, 0xFF give
            // -256.
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
    }

    /**
     * The pitch in Hz, or 0 for silence. The shortest period whose correlation is highest wins,
     * and the peak is refined between its neighbours.
     */
    public double getFrequency() {
        // Lags are in samples. Example: at 16000 Hz, 1000 Hz is lag 16 and 50 Hz is lag 320.
        int minLag = Constants.sampleRate / MAX_FREQ;
        // Capped by the frame, so every lag has at least one sample pair.
        int maxLag = Math.min(Constants.sampleRate / MIN_FREQ, samples.length - 1);
        // A frame too short leaves no room for a peak with a neighbour on each side.
        if (maxLag <= minLag + 1) {
            return 0;
        }
        double[] correlation = new double[maxLag + 2];
        int best = -1;
        // Runs one lag beyond each end, so both neighbours of any chosen lag are computed.
        for (int lag = minLag - 1; lag <= maxLag + 1 && lag < samples.length; lag++) {
            double sum = 0;
            for (int i = 0; i + lag < samples.length; i++) {
                sum += (double) samples[i] * samples[i + lag];
            }
            correlation[lag] = sum;
            // Strictly greater, so a tie keeps the shorter lag; only positive sums count, so
            // silence returns 0.
            if (lag >= minLag && lag <= maxLag && sum > 0 && (best < 0 || sum > correlation[best])) {
                best = lag;
            }
        }
        if (best < 0) {
            return 0;
        }
        double left = correlation[best - 1];
        double right = correlation[best + 1];
        // Parabola through the peak and its two neighbours. Example: 8, 10, 6 give curvature -6
        // and shift 0.5 × 2 / -6 ≈ -0.17.
        double curvature = left - 2 * correlation[best] + right;
        double shift = curvature == 0 ? 0 : 0.5 * (left - right) / curvature;
        // Example: a best lag of 20 and shift -0.17 at 16000 Hz give 16000 / 19.83 ≈ 807 Hz.
        return Constants.sampleRate / (best + shift);
    }
}
