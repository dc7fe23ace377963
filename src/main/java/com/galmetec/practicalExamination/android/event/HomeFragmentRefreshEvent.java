/*
 * Carries one public subject string, set by the only constructor.
 */
package com.galmetec.practicalExamination.android.event;

public class HomeFragmentRefreshEvent {
    public String subject;
    public HomeFragmentRefreshEvent(String subject) {
        this.subject =subject;
    }
}
