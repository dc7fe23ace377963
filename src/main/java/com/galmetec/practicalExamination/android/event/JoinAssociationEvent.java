/*
 * Holds the isJoin value as a String, not a boolean, set at construction and replaceable through
 * its setter.
 */
package com.galmetec.practicalExamination.android.event;

/**
 * 申请加入成功
 */
public class JoinAssociationEvent {

    private String isJoin;

    public JoinAssociationEvent(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }
}
