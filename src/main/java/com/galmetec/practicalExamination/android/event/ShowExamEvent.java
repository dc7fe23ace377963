/*
 * Declares nothing; instances differ only by their type.
 */
package com.galmetec.practicalExamination.android.event;

public class ShowExamEvent {
}
