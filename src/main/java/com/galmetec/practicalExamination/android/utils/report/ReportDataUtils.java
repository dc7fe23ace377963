/*
 * Turns report JSON into model lists for display. Every list method expects an object whose keys
 * are ids and whose values are objects with a name and some counters. Each key becomes the model's
 * id, one model is added per key, and null input gives an empty list. Ratios are rendered by
 * percent. The int overload of getGradeAndTerm turns a grade number and a term number into a
 * label.
 */
package com.galmetec.practicalExamination.android.utils.report;

import android.content.Context;

import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.model.report.CourseStudyModel;
import com.galmetec.practicalExamination.android.model.report.ProceduralExamModel;
import com.galmetec.practicalExamination.android.model.report.ProcessExamTotalModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报表数据转换工具类
 */
public class ReportDataUtils {

    /**
     * Reads grade and term from the first entry the key iterator yields and ignores the rest;
     * missing fields become 0. A null or empty object gives an empty map, so map.get returns null
     * for both keys. That first value must be a JSON object, since optJSONObject returns null
     * otherwise and the optInt call then throws.
     */
    public static Map<String, Integer> getGradeAndTerm(JSONObject jsonObject){
        Map<String, Integer> map = new HashMap<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                map.put("grade",object.optInt("grade"));
                map.put("term",object.optInt("term"));
                break;
            }
        }
        return map;
    }

    /**
     * Builds one total-score model per key, copying name, sn, portrait as head, and gender.
     */
    public static List<ProcessExamTotalModel> getProcessExamTotalList(JSONObject jsonObject) {
        List<ProcessExamTotalModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                ProcessExamTotalModel totalModel = new ProcessExamTotalModel();
                totalModel.setId(next);
                totalModel.setName(object.optString("name"));
                totalModel.setSn(object.optString("sn"));
                totalModel.setHead(object.optString("portrait"));
                totalModel.setGender(object.optInt("gender"));
                // finalscore must read as a whole number: 85 or "85" parse. A missing field gives
                // "" and "85.5" cannot be parsed, so either makes parseInt throw
                // NumberFormatException, which ends the whole conversion.
                totalModel.setSocre(Integer.parseInt(object.optString("finalscore")));
                list.add(totalModel);
            }
        }

        return list;
    }

    /**
     * text1 is checkin over total, where total adds checkin and uncheckin, so 18 and 2 give
     * "18/20" and "90.0%". Missing counts read as 0, and a total of 0 gives "0/0" and "0%".
     */
    public static List<CourseStudyModel> getAttendanceList(JSONObject jsonObject) {
        List<CourseStudyModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                CourseStudyModel studyModel = new CourseStudyModel();
                studyModel.setsId(next);
                studyModel.setName(object.optString("name"));
                int total = object.optInt("checkin") + object.optInt("uncheckin");
                studyModel.setText1(object.optInt("checkin") + "/" + total);
                studyModel.setText2(percent(object.optInt("checkin"),total));
                list.add(studyModel);
            }
        }
        return list;
    }

    /**
     * text1 is workcommits over workExamTotal, text2 is that ratio as a percentage, and text3 is
     * workScore over workExamScore. For example, 4 of 5 and 340 of 500 give "4/5", "80.0%" and
     * "68.0%". optInt drops any fraction, so a score of 85.5 counts as 85.
     */
    public static List<CourseStudyModel> getWorkList(JSONObject jsonObject) {
        List<CourseStudyModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                CourseStudyModel studyModel = new CourseStudyModel();
                studyModel.setsId(next);
                studyModel.setName(object.optString("name"));
                studyModel.setText1(object.optInt("workcommits") + "/" + object.optInt("workExamTotal"));
                studyModel.setText2(percent(object.optInt("workcommits"),object.optInt("workExamTotal")));
                studyModel.setText3(percent(object.optInt("workScore"),object.optInt("workExamScore")));
                list.add(studyModel);
            }
        }
        return list;
    }

    /**
     * text1 and text2 come from the Preview and PreviewTotal keys, matched case-sensitively; a
     * missing total shows "0%".
     */
    public static List<CourseStudyModel> getPrepareList(JSONObject jsonObject) {
        List<CourseStudyModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                CourseStudyModel studyModel = new CourseStudyModel();
                studyModel.setsId(next);
                studyModel.setName(object.optString("name"));
                studyModel.setText1(object.optInt("Preview") + "/" + object.optInt("PreviewTotal"));
                studyModel.setText2(percent(object.optInt("Preview"),object.optInt("PreviewTotal")));
                list.add(studyModel);
            }
        }
        return list;
    }

    /**
     * As getPrepareList, but from Review and ReviewTotal.
     */
    public static List<CourseStudyModel> getReviewList(JSONObject jsonObject) {
        List<CourseStudyModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                CourseStudyModel studyModel = new CourseStudyModel();
                studyModel.setsId(next);
                studyModel.setName(object.optString("name"));
                studyModel.setText1(object.optInt("Review") + "/" + object.optInt("ReviewTotal"));
                studyModel.setText2(percent(object.optInt("Review"),object.optInt("ReviewTotal")));
                list.add(studyModel);
            }
        }
        return list;
    }

    /**
     * Each model carries the scores from its normalexam array; a missing array leaves an empty
     * score list rather than null.
     */
    public static List<ProceduralExamModel> getNormalexamList(JSONObject jsonObject) {
        List<ProceduralExamModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                ProceduralExamModel examModel = new ProceduralExamModel();
                examModel.setsId(next);
                examModel.setName(object.optString("name"));
                examModel.setScores(getExamScore(object.optJSONArray("normalexam")));

                list.add(examModel);
            }
        }
        return list;
    }

    /**
     * Copies eId and score from each array element as strings in array order, using "" when
     * absent. Every element must be a JSON object, or optJSONObject returns null and the call
     * throws.
     */
    private static List<ProceduralExamModel.ScoreBean> getExamScore(JSONArray jsonArray) {
        List<ProceduralExamModel.ScoreBean> scores = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0){
            for (int i = 0; i < jsonArray.length(); i ++){
                ProceduralExamModel.ScoreBean scoreBean = new ProceduralExamModel.ScoreBean();
                scoreBean.seteId(jsonArray.optJSONObject(i).optString("eId"));
                scoreBean.setScore(jsonArray.optJSONObject(i).optString("score"));
                scores.add(scoreBean);
            }
        }
        return scores;
    }

    /**
     * Same as getNormalexamList but reads the finalexam array.
     */
    public static List<ProceduralExamModel> getFinalexamList(JSONObject jsonObject) {
        List<ProceduralExamModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                ProceduralExamModel examModel = new ProceduralExamModel();
                examModel.setsId(next);
                examModel.setName(object.optString("name"));
                examModel.setScores(getExamScore(object.optJSONArray("finalexam")));
                list.add(examModel);
            }
        }
        return list;
    }

    /**
     * text1 and text2 hold the team and art counts as plain numbers, or "0" when absent.
     */
    public static List<CourseStudyModel> getOutSchoolActivityList(JSONObject jsonObject) {
        List<CourseStudyModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                CourseStudyModel studyModel = new CourseStudyModel();
                studyModel.setsId(next);
                studyModel.setName(object.optString("name"));
                studyModel.setText1(object.optInt("team") + "");
                studyModel.setText2(object.optInt("art") + "");
                list.add(studyModel);
            }
        }
        return list;
    }

    /**
     * Only text1 is set, from the moments count.
     */
    public static List<CourseStudyModel> getOutSchoolStudyList(JSONObject jsonObject) {
        List<CourseStudyModel> list = new ArrayList<>();
        if (jsonObject != null){
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = jsonObject.optJSONObject(next);
                CourseStudyModel studyModel = new CourseStudyModel();
                studyModel.setsId(next);
                studyModel.setName(object.optString("name"));
                studyModel.setText1(object.optInt("moments") + "");
                list.add(studyModel);
            }
        }
        return list;
    }

    //算出百分比
    public static String percent(double p1, double p2) {
        // Divides p1 by p2 and formats the result with the default locale's percent format forced
        // to one decimal, so 2 and 3 give 66.7% in an English locale. A zero p2 returns "0%" with
        // no decimal, avoiding a division that would give NaN or infinity.
        String str;
        if(p2 == 0){
            str = "0%";
            return str;
        }
        double p3 = p1 / p2;
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(1);
        str = nf.format(p3);
        return str;
    }

    /**
     * grade is 1-based, so grade 1 reads GRADES_ARRAY[0]; 0 or a value past the array length
     * throws ArrayIndexOutOfBoundsException. Terms 0, 1 and 2 append a space and the xue_nian,
     * up_term or down_term string. Any other term leaves just the grade.
     */
    public static String getGradeAndTerm(int grade, int term, Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(Constants.GRADES_ARRAY[grade - 1]);

        switch (term) {
            case 0:
                builder.append(" ").append(context.getString(R.string.xue_nian));
                break;
            case 1:
                builder.append(" ").append(context.getString(R.string.up_term));
                break;
            case 2:
                builder.append(" ").append(context.getString(R.string.down_term));
                break;
        }
        return builder.toString();
    }
}
