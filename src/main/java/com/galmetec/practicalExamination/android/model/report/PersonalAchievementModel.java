/*
 * Holds one student's achievement report as plain mutable objects: a top-level record with
 * identity and term fields, plus a list of per-subject DetailBean entries. Each DetailBean carries
 * counters, a final score held as text and three lists of FinalexamBean exam results. Nothing is
 * computed or validated here. Every accessor reads or writes a single field directly, and the
 * field names follow the keys in the sample data kept in the Javadoc comments. Values go in
 * through the setters and come out through the getters, in any order, and the lists are shared by
 * reference between the caller and the model.
 */
package com.galmetec.practicalExamination.android.model.report;

import java.util.List;

/**
 * A new instance starts with null strings, a null list and zero ints, so an int that was never set
 * cannot be told apart from a real zero.
 */
public class PersonalAchievementModel {

    /**
     * gender : 1
     * sn : 001
     * sId : ASDFAREDFA
     * grade : 1
     * term : 2
     * detail : [{"grade":5,"subject":"数学","term":2,"art":2,"workcommits":10,"workScore":2,"workExamScore":80,"workExamTotal":110,"team":1,"ReviewTotal":1,"PreviewTotal":1,"checkin":2,"uncheckin":1,"moments":2,"Review":1,"Preview":1,"finalscore":"93","finalexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"84"},{"eId":"CCCCCCCCCC","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}],"normalexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"84"},{"eId":"CCCCCCCCCC","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}],"skillexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"84"},{"eId":"CCCCCCCCCC","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}]},{"grade":5,"subject":"语文","term":2,"art":1,"workcommits":13,"workScore":1,"workExamScore":80,"workExamTotal":110,"team":2,"ReviewTotal":2,"PreviewTotal":2,"checkin":2,"uncheckin":2,"moments":2,"Review":2,"Preview":2,"finalscore":"80","finalexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"}],"normalexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"}],"skillexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"}]},{"grade":5,"subject":"英语","term":2,"art":2,"workcommits":15,"workScore":3,"workExamScore":71,"workExamTotal":110,"team":3,"ReviewTotal":3,"PreviewTotal":3,"checkin":2,"uncheckin":3,"moments":2,"Review":3,"Preview":3,"finalscore":"75","finalexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}],"normalexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}],"skillexam":[{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}]}]
     */

    private int gender;
    /**
     * name and portrait do not appear in the sample above, so they stay null unless set
     * explicitly.
     */
    private String name;
    private String sn;
    private String sId;
    private String portrait;
    /**
     * grade and term here are separate from the grade and term in each DetailBean, and nothing
     * keeps them equal; the sample shows a top-level grade of 1 beside a detail grade of 5.
     */
    private int grade;
    private int term;
    /**
     * The sample has one entry per subject (three: 数学, 语文, 英语), but nothing prevents two entries
     * for the same subject.
     */
    private List<DetailBean> detail;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this model.
     */
    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null makes getDetail return null.
     */
    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Per-subject record whose int fields default to 0 and whose list fields default to null until
     * set.
     */
    public static class DetailBean {
        /**
         * grade : 5
         * subject : 数学
         * term : 2
         * art : 2
         * workcommits : 10
         * workScore : 2
         * workExamScore : 80
         * workExamTotal : 110
         * team : 1
         * ReviewTotal : 1
         * PreviewTotal : 1
         * checkin : 2
         * uncheckin : 1
         * moments : 2
         * Review : 1
         * Preview : 1
         * finalscore : 93
         * finalexam : [{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"84"},{"eId":"CCCCCCCCCC","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}]
         * normalexam : [{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"84"},{"eId":"CCCCCCCCCC","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}]
         * skillexam : [{"eId":"AAAAAAAAAA","score":"99"},{"eId":"BBBBBBBBBB","score":"99"},{"eId":"CCCCCCCCCC","score":"84"},{"eId":"CCCCCCCCCC","score":"99"},{"eId":"CCCCCCCCCC","score":"99"}]
         */

        private int grade;
        /**
         * subject is free text that nothing here checks, so spelling or language differences
         * between entries are kept as they are.
         */
        private String subject;
        private int term;
        private int art;
        private int workcommits;
        private int workScore;
        /**
         * workExamScore and workExamTotal are stored independently (80 and 110 in the sample), and
         * no check keeps the score at or below the total.
         */
        private int workExamScore;
        private int workExamTotal;
        private int team;
        /**
         * ReviewTotal, PreviewTotal, Review and Preview keep the leading capital of their sample
         * keys; renaming them changes the names that any name-based field mapping would match.
         */
        private int ReviewTotal;
        private int PreviewTotal;
        /**
         * checkin and uncheckin are separate counters (2 and 1 for the first sample subject), and
         * neither is derived from the other.
         */
        private int checkin;
        private int uncheckin;
        private int moments;
        private int Review;
        private int Preview;
        /**
         * Held as text ("93" in the sample), unlike the int counters, so callers must convert it
         * before doing arithmetic; no conversion happens here.
         */
        private String finalscore;
        /**
         * finalexam, normalexam and skillexam all reuse FinalexamBean, so each is a list of eId
         * and score pairs; the repeated CCCCCCCCCC entries in the sample stay as separate elements
         * because nothing removes duplicates.
         */
        private List<FinalexamBean> finalexam;
        private List<FinalexamBean> normalexam;
        private List<FinalexamBean> skillexam;

        /**
         * Like the other list accessors, this returns and stores references without copying.
         */
        public List<FinalexamBean> getSkillexam() {
            return skillexam;
        }

        public void setSkillexam(List<FinalexamBean> skillexam) {
            this.skillexam = skillexam;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public int getArt() {
            return art;
        }

        public void setArt(int art) {
            this.art = art;
        }

        public int getWorkcommits() {
            return workcommits;
        }

        public void setWorkcommits(int workcommits) {
            this.workcommits = workcommits;
        }

        public int getWorkScore() {
            return workScore;
        }

        public void setWorkScore(int workScore) {
            this.workScore = workScore;
        }

        public int getWorkExamScore() {
            return workExamScore;
        }

        public void setWorkExamScore(int workExamScore) {
            this.workExamScore = workExamScore;
        }

        public int getWorkExamTotal() {
            return workExamTotal;
        }

        public void setWorkExamTotal(int workExamTotal) {
            this.workExamTotal = workExamTotal;
        }

        public int getTeam() {
            return team;
        }

        public void setTeam(int team) {
            this.team = team;
        }

        public int getReviewTotal() {
            return ReviewTotal;
        }

        public void setReviewTotal(int ReviewTotal) {
            this.ReviewTotal = ReviewTotal;
        }

        public int getPreviewTotal() {
            return PreviewTotal;
        }

        public void setPreviewTotal(int PreviewTotal) {
            this.PreviewTotal = PreviewTotal;
        }

        public int getCheckin() {
            return checkin;
        }

        public void setCheckin(int checkin) {
            this.checkin = checkin;
        }

        public int getUncheckin() {
            return uncheckin;
        }

        public void setUncheckin(int uncheckin) {
            this.uncheckin = uncheckin;
        }

        public int getMoments() {
            return moments;
        }

        public void setMoments(int moments) {
            this.moments = moments;
        }

        public int getReview() {
            return Review;
        }

        public void setReview(int Review) {
            this.Review = Review;
        }

        public int getPreview() {
            return Preview;
        }

        public void setPreview(int Preview) {
            this.Preview = Preview;
        }

        public String getFinalscore() {
            return finalscore;
        }

        public void setFinalscore(String finalscore) {
            this.finalscore = finalscore;
        }

        public List<FinalexamBean> getFinalexam() {
            return finalexam;
        }

        public void setFinalexam(List<FinalexamBean> finalexam) {
            this.finalexam = finalexam;
        }

        public List<FinalexamBean> getNormalexam() {
            return normalexam;
        }

        public void setNormalexam(List<FinalexamBean> normalexam) {
            this.normalexam = normalexam;
        }

        /**
         * Single exam result shared by all three exam lists; both of its fields are strings and
         * default to null.
         */
        public static class FinalexamBean {
            /**
             * eId : AAAAAAAAAA
             * score : 99
             */

            private String eId;
            /**
             * Text such as "99" or "84" in the sample; it is never parsed, so an empty or
             * non-numeric value is kept as given.
             */
            private String score;

            public String getEId() {
                return eId;
            }

            public void setEId(String eId) {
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
}
