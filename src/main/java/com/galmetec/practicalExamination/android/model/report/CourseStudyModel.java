/*
 * Holds one report row with getters and setters and no logic. All five fields are strings and
 * start null, and the class never parses or checks them.
 */
package com.galmetec.practicalExamination.android.model.report;

/**
 * One student's row of a course report: up to three figures as display text.
 */
public class CourseStudyModel {

    private String sId;
    private String name;
    /**
     * The meaning of the three texts is set by whoever fills them, not by this class.
     */
    private String text1;
    private String text2;
    private String text3;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }
}
