/*
 * Declares an empty class with no fields or methods.
 */
package com.galmetec.practicalExamination.android.singrecord.activity;

public class WebRTCActivity {
}
