/*
 * Holds static settings shared by the singing recorder. They cover a 16000 Hz sample rate, buffer
 * sizing, integer message codes, relative file paths and four tables of target frequencies in Hz.
 * Each integer code from 0 to 20 except 13 is used exactly once, so codes passed through the same
 * channel can be told apart.
 */
package com.galmetec.practicalExamination.android.singrecord;

public class Constants {

    /**
     * In Hz.
     */
    public static final int sampleRate = 16000;

    public static final int BUFFER_COUNT = 8;

    public static final int BUFFER_SIZE = 13782;

    //储存WAV音频信息
    public static final String RECORD_VOLUME = "record_volume";

    //WAV音频帧开始
    public static final int START_RECORD = 6;

    //WAV音频帧停止
    public static final int STOP_RECORD = 7;

    /**
     * Codes 8 to 20 follow START_RECORD and STOP_RECORD without reuse, and 13 is skipped.
     */
    public static final int SCROLL = 8;

    public static final int TIMER_SECOND = 9;

    public static final int START_PLAY = 10;

    public static final int STOP_PLAY = 11;

    public static final int PLAY_UPDATED = 12;

    public static final int SCROLL_TO_LEFT = 14;

    public static final int SCROLL_TO_RIGHT = 15;

    public static final int RE_SING = 16;

    public static final int SCROLL_FINISH = 17;

    public static final int PLAY_PAUSE = 18;

    public static final int PLAY_SCROLL_TO_RIGHT = 19;

    //重绘底框
    public static final int RENDER_FREQS = 20;

    /**
     * 简谱
     */
    public static final double BE_FREQS[] = {155.56, 155.56, 233.08, 233.08, 261.63, 261.63, 233.08, 233.08,
            207.65, 207.65, 196.00, 196.00, 174.61, 174.61, 155.56, 155.56, 233.08,
            233.08, 207.65, 207.65, 196.00, 196.00, 174.61, 174.61, 233.08, 233.08,
            207.65, 207.65, 196.00, 196.00, 174.61, 174.61, 155.56, 155.56, 233.08,
            233.08, 261.63, 261.63, 233.08, 233.08, 207.65, 207.65, 196.00, 196.00,
            174.61, 174.61, 155.56, 155.56};

    /**
     * Both temp files sit under DIR_PATH and have no leading slash, so they are relative paths.
     */
    public static final String PCM_PATH = "iArt/sing/temp.pcm";
    public static final String WAV_PATH = "iArt/sing/temp.wav";
    public static final String DIR_PATH = "iArt/sing";


    /*******目标频率*********/
    public static final double C_FREQS[] = {261.63, 261.63, 392.00, 392.00, 440.00, 440.00, 392.00, 392.00,
            349.23, 349.23, 329.63, 329.63, 293.66, 293.66, 261.63, 261.63, 392.00,
            392.00, 349.23, 349.23, 329.63, 329.63, 293.66, 293.66, 392.00, 392.00,
            349.23, 349.23, 329.63, 329.63, 293.66, 293.66, 261.63, 261.63, 392.00,
            392.00, 440.00, 440.00, 392.00, 392.00, 349.23, 349.23, 329.63, 329.63,
            293.66, 293.66, 261.63, 261.63};

    /**
     * Each table holds 48 values as 24 pairs of equal notes. F_FREQS is C_FREQS divided by about
     * 1.498 (261.63/174.61), which puts the same melody a fifth lower.
     */
    public static final double F_FREQS[] = {174.61, 174.61, 261.63, 261.63, 293.66, 293.66, 261.63, 261.63,
            233.08, 233.08, 220.00, 220.00, 196.00, 196.00, 174.61, 174.61, 261.63,
            261.63, 233.08, 233.08, 220.00, 220.00, 196.00, 196.00, 261.63, 261.63,
            233.08, 233.08, 220.00, 220.00, 196.00, 196.00, 174.61, 174.61, 261.63,
            261.63, 293.66, 293.66, 261.63, 261.63, 233.08, 233.08, 220.00, 220.00,
            196.00, 196.00, 174.61, 174.61};

    /**
     * G_FREQS keeps the same shape about 1.335 times lower than C_FREQS (392.00/293.66).
     */
    public static final double G_FREQS[] = {196.00, 196.00, 293.66, 293.66, 329.63, 329.63, 293.66, 293.66,
            261.63, 261.63, 246.94, 246.94, 220.00, 220.00, 196.00, 196.00, 293.66,
            293.66, 261.63, 261.63, 246.94, 246.94, 220.00, 220.00, 293.66, 293.66,
            261.63, 261.63, 246.94, 246.94, 220.00, 220.00, 196.00, 196.00, 293.66,
            293.66, 329.63, 329.63, 293.66, 293.66, 261.63, 261.63, 246.94, 246.94,
            220.00, 220.00, 196.00, 196.00};

    /**
     * 写音准曲线
     */
    public static final int WAIT = 4;
    public static final int WAIT_INTERVAL = 5;
    /**
     * These six codes take 0 to 5, below the other message codes, so none of them clash.
     */
    public static final int GET_FREQ = 0;
    public static final int GET_BASE = 1;
    public static final int CLEAR_FREQ = 2;
    public static final int CLEAR_BASE = 3;

    public static final String DIR = "A_Analysis";
}
