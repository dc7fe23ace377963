/*
 * Pairs a student's id and name with a list of per-exam scores. It is a plain holder with getters
 * and setters and no logic.
 */
package com.galmetec.practicalExamination.android.model.report;

import java.util.List;

/**
 * One student's exam scores, one ScoreBean per exam.
 */
public class ProceduralExamModel {

    private String sId;
    private String name;
    /**
     * Null until setScores is called, so readers cannot count on an empty list.
     */
    private List<ScoreBean> scores;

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

    public List<ScoreBean> getScores() {
        return scores;
    }

    public void setScores(List<ScoreBean> scores) {
        this.scores = scores;
    }

    /**
     * Static nested, so it can be created without an outer instance; eId links a score to its
     * exam, and the score is kept as text, never parsed.
     */
    public static class ScoreBean {

        private String eId;
        private String score;

        public String geteId() {
            return eId;
        }

        public void seteId(String eId) {
            this.eId = eId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
