/*
 * Declares no state or behaviour; only its type distinguishes it.
 */
package com.galmetec.practicalExamination.android.event;

public class ExamEvent {
}
