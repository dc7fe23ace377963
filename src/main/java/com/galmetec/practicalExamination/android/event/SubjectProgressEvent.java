/*
 * Holds two double scores, arScore and muScore, with only the default constructor, so both start
 * at 0.0 until their setters run.
 */
package com.galmetec.practicalExamination.android.event;

public class SubjectProgressEvent {
    private double arScore;
    private double muScore;

    public double getArScore() {
        return arScore;
    }

    public void setArScore(double arScore) {
        this.arScore = arScore;
    }

    public double getMuScore() {
        return muScore;
    }

    public void setMuScore(double muScore) {
        this.muScore = muScore;
    }
}
