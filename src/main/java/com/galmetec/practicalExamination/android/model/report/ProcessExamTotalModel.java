/*
 * Holds one student's identity, picture reference and final score as a plain bean with getters and
 * setters and no logic.
 */
package com.galmetec.practicalExamination.android.model.report;

/**
 * One student's final score in the process exam report.
 */
public class ProcessExamTotalModel {

    private String id;
    private String name;
    private String sn;
    private String head;
    /**
     * Both ints default to 0, so an unset score reads the same as a real score of 0.
     */
    private int gender;
    private int socre;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSocre() {
        return socre;
    }

    public void setSocre(int socre) {
        this.socre = socre;
    }
}
