package com.galmetec.practicalExamination.android.event;

/**
 * 停止音频
 */
public class AudioStopEvent {
}
