/*
 * An empty marker type whose only information is its class.
 */
package com.galmetec.practicalExamination.android.event;

public class CloseTaskSelectPicEvent {
}
