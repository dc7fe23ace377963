package com.galmetec.practicalExamination.android.result.entity;

/**
 * One syllable of a scored word; named by Word only.
 */
public class Syll {
}
