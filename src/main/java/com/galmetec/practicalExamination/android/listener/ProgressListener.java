/*
 * Reports progress as current and max counts, with a done flag.
 */
package com.galmetec.practicalExamination.android.listener;

/**
 * Progress listener.
 */
public interface ProgressListener {
    public void onProgress(long current, long max, boolean done);
}
