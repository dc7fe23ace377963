/*
 * Carries one public subject string, set by the only constructor.
 */
package com.galmetec.practicalExamination.android.event;

public class TaskFragmentRefreshEvent {
    public String subject;
    public TaskFragmentRefreshEvent(String subject) {
        this.subject =subject;
    }
}
