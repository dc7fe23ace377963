package com.galmetec.practicalExamination.android.result;

/**
 * Base of the scoring results.
 */
public class Result {
}
