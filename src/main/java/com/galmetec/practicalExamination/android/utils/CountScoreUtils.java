/*
 * Grades one finished exercise session and submits the result. getTotalScore walks the user's
 * answers and compares each with the standard answer by the rules of its type tag. It adds up the
 * points earned and builds one commit object per question, keyed by the server id from idMap, then
 * hands both to postLessonAnswer. postLessonAnswer wraps them with student details read from
 * SPUtils. It first calls addCommitInf, which attaches each commit to its exercise and posts the
 * ids of missed questions. It then posts the result, or skips the network when "isDefault" is set,
 * and moves on to the result step either way.
 */
package com.galmetec.practicalExamination.android.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.http.ENet;
import com.galmetec.practicalExamination.android.utils.fillcolor.FillcolorScoreUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so every piece of state travels through the parameters
 * and SPUtils.
 */
public class CountScoreUtils {


    /**
     * The question key in userAnswer is a String, while StandardAnswer, score and idMap are read
     * with that key parsed to an Integer; suiteIdMap is read with the String key. Each answer map
     * is expected to carry one type tag ("single", "multi", "pair" and so on); the first tag found
     * in the else-if chain decides the rule. A JSONException aborts the whole submission with a
     * toast, and nothing is posted.
     */
    public static void getTotalScore(Map<String, Map> userAnswer, Map StandardAnswer, long beginExerciseTime, Activity exerciseActivity, Context context, String cIds,
                                     Map score, Map idMap, JSONArray exerciesJsonArray, Map<String, List> suiteIdMap) {
        // Counts questions that did not get full marks: a wrong single or judge, a partial or zero
        // multi, and imperfect pair, drag, gap or suite answers. Melody, lyrics, sing, rhythm,
        // structural and fillcolor answers never add to it.
        int errorCount = 0;
        // Incremented for every entry visited, before any skip, so a question skipped for a
        // missing standard answer still counts as asked.
        int questCount = 0;
        String id;
        int mScore = 0;
        // Earned points across all questions; mScore is overwritten later with the maximum
        // possible points.
        int total_score = 0;
        // Each key is the id string from idMap, and each value is an object with "answer",
        // "children" and "score"; suite sub-questions add their own entries here as well.
        JSONObject commitsJSonObj = new JSONObject();

        // With no standard answers or no user answers, grading is skipped, but the method still
        // falls through and posts with zero questions and empty commits.
        if (StandardAnswer != null && userAnswer != null && userAnswer.size() > 0) {

            Iterator iterator = userAnswer.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, Map> entry = (Map.Entry<String, Map>) iterator.next();
                    String key = entry.getKey();
                    Map value = null;
                    if (userAnswer.containsKey(key)) {
                        value = userAnswer.get(key);
                    }

                    // The two sentinels differ, so a value left unset on either side never
                    // compares equal to the other.
                    int StandardAnswerInt = -1;
                    int userInt = -2;
                    questCount++;
                    // A null answer map ends the whole method: later entries are not graded and
                    // postLessonAnswer is never called.
                    if (value == null) {
                        return;
                    }
                    if (value.containsKey("single")) {
                        JSONArray StandardAnswerArraySingle = null;

                        // Integer.parseInt throws NumberFormatException for a key that is not a
                        // decimal number, and the JSONException handler below does not catch that.
                        if (StandardAnswer.containsKey(Integer.parseInt(key))) {
                            StandardAnswerArraySingle = (JSONArray) StandardAnswer.get(Integer.parseInt(key));
                        }

                        JSONArray userAnswerArraySingle = (JSONArray) value.get("single");

                        // A question with no standard or no user answer gets no commit entry and
                        // no error count, but it has already been counted in questCount.
                        if (StandardAnswerArraySingle == null) {
                            continue;
                        }

                        if (userAnswerArraySingle == null) {
                            continue;
                        }
                        // Only the first element of each array is compared, and both elements must
                        // be Integer objects for the casts to succeed.
                        StandardAnswerInt = (int) StandardAnswerArraySingle.get(0);
                        userInt = (int) userAnswerArraySingle.get(0);

                        JSONObject jsonAnswerObjectSingle = new JSONObject();
                        jsonAnswerObjectSingle.put("answer", userAnswerArraySingle);

                        // A value of 0 marks a top-level question; suite sub-questions are
                        // recorded with 1.
                        jsonAnswerObjectSingle.put("children", 0);
                        if (userInt == StandardAnswerInt) {

                            // The score map must hold an Integer for this key; a missing entry
                            // unboxes null and throws NullPointerException.
                            int questionScore = (int) score.get(Integer.parseInt(key));
                            total_score = total_score + questionScore;
                            jsonAnswerObjectSingle.put("score", questionScore);
                        } else {
                            jsonAnswerObjectSingle.put("score", 0);
                            errorCount++;
                        }
                        // String concatenation turns a missing idMap entry into the key "null"
                        // rather than failing.
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectSingle);
                    } else if (value.containsKey("judge")) {
                        JSONArray StandardAnswerArrayJudge = null;
                        if (StandardAnswer.containsKey(Integer.parseInt(key))) {
                            StandardAnswerArrayJudge = (JSONArray) StandardAnswer.get(Integer.parseInt(key));
                        }
                        JSONArray userAnswerArrayJudge = (JSONArray) value.get("judge");
                        if (StandardAnswerArrayJudge == null) {
                            continue;
                        }

                        if (userAnswerArrayJudge == null) {
                            continue;
                        }
                        StandardAnswerInt = (int) StandardAnswerArrayJudge.get(0);
                        userInt = (int) userAnswerArrayJudge.get(0);
                        JSONObject jsonAnswerObjectJudge = new JSONObject();
                        jsonAnswerObjectJudge.put("answer", userAnswerArrayJudge);

                        jsonAnswerObjectJudge.put("children", 0);
                        if (userInt == StandardAnswerInt) {

                            int questionScore = (int) score.get(Integer.parseInt(key));
                            total_score = total_score + questionScore;
                            jsonAnswerObjectJudge.put("score", questionScore);
                        } else {
                            jsonAnswerObjectJudge.put("score", 0);
                            errorCount++;
                        }
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectJudge);
                    } else if (value.containsKey("multi")) {
                        JSONArray StandardAnswerArrayMulti = null;
                        if (StandardAnswer.containsKey(Integer.parseInt(key))) {
                            StandardAnswerArrayMulti = (JSONArray) StandardAnswer.get(Integer.parseInt(key));
                        }
                        JSONArray userAnswerArrayMulti = (JSONArray) value.get("multi");
                        // 1 全对，2 按比例得分，0 不得分
                        int scoreTag = 2;
                        if (StandardAnswerArrayMulti == null) {
                            continue;
                        }
                        if (userAnswerArrayMulti == null) {
                            continue;
                        }
                        // Counts every equal (standard, user) pair, so a user array that repeats a
                        // correct option counts it once per repetition.
                        int scoreCount = 0;
                        for (int i = 0; i < StandardAnswerArrayMulti.length(); i++) {
                            for (int j = 0; j < userAnswerArrayMulti.length(); j++) {
                                StandardAnswerInt = StandardAnswerArrayMulti.getInt(i);
                                userInt = userAnswerArrayMulti.getInt(j);

                                if (userInt == StandardAnswerInt) {
                                    scoreCount++;
                                }
                            }
                        }

                        // Choosing more options than the answer has scores 0. The same count
                        // scores full only if every option matches. Fewer options earn a share
                        // only if every one chosen is correct. Example: standard [1,3,4] with user
                        // [1,3] gives scoreCount 2, and since that equals the user length the tag
                        // is 2; user [1,2] gives scoreCount 1 and the tag is 0.
                        if (StandardAnswerArrayMulti.length() < userAnswerArrayMulti.length()) {
                            scoreTag = 0;
                        } else if (StandardAnswerArrayMulti.length() == userAnswerArrayMulti.length()) {
                            if (scoreCount == StandardAnswerArrayMulti.length()) {
                                scoreTag = 1;

                            } else {
                                scoreTag = 0;
                            }
                        } else {
                            if (scoreCount == userAnswerArrayMulti.length()) {
                                scoreTag = 2;
                            } else {
                                scoreTag = 0;
                            }
                        }
                        JSONObject jsonAnswerObjectMulti = new JSONObject();
                        jsonAnswerObjectMulti.put("answer", userAnswerArrayMulti);

                        jsonAnswerObjectMulti.put("children", 0);

                        int questionScore = (int) score.get(Integer.parseInt(key));
                        if (scoreTag == 1) {
                            total_score = total_score + questionScore;
                            jsonAnswerObjectMulti.put("score", questionScore);
                        } else if (scoreTag == 2) {
                            // The share is truncated by integer division: 5 points with 2 of 3
                            // options gives 10/3 = 3, and a partial answer still counts as an
                            // error.
                            total_score = total_score + questionScore * scoreCount / StandardAnswerArrayMulti.length();
                            jsonAnswerObjectMulti.put("score", questionScore * scoreCount / StandardAnswerArrayMulti.length());
                            errorCount++;
                        } else {
                            jsonAnswerObjectMulti.put("score", 0);
                            errorCount++;
                        }
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectMulti);
                    } else if (value.containsKey("pair")) {
                        // The score is read before the null checks, so a missing score entry
                        // throws even for a question that would be skipped.
                        int questionScore = (int) score.get(Integer.parseInt(key));
                        JSONObject StandardAnswerObjetPair = null;
                        if (StandardAnswer.containsKey(Integer.parseInt(key))) {
                            StandardAnswerObjetPair = (JSONObject) StandardAnswer.get(Integer.parseInt(key));
                        }
                        JSONObject userAnswerObjetPair = (JSONObject) value.get("pair");

                        int scoreInt = 0;
                        if (StandardAnswerObjetPair == null) {
                            continue;
                        }
                        if (userAnswerObjetPair == null) {
                            continue;
                        }

                        // Pair answers of a different size from the standard are skipped entirely,
                        // with no commit entry and no error count.
                        if (StandardAnswerObjetPair.length() != userAnswerObjetPair.length()) {
                            continue;
                        }
                        int scoreCount = 0;
                        // Items are keyed by the strings "0" to "n-1". StandardAnswerInt is not
                        // reset per item, so a null standard item compares against the previous
                        // item's value, or against -1 for the first item.
                        for (int i = 0; i < StandardAnswerObjetPair.length(); i++) {

                            if (!StandardAnswerObjetPair.isNull(i + "")) {
                                StandardAnswerInt = StandardAnswerObjetPair.getInt(i + "");
                            }
                            // An unanswered item keeps no earlier item's answer.
                            userInt = -2;
                            if (!userAnswerObjetPair.isNull(i + "")) {
                                userInt = userAnswerObjetPair.getInt(i + "");
                            }
                            if (StandardAnswerInt == userInt) {
                                scoreCount++;
                            }
                        }
                        // Scored as a whole, as drag is, so a full answer gets the full score.
                        scoreInt = questionScore * scoreCount / StandardAnswerObjetPair.length();
                        total_score = total_score + scoreInt;
                        JSONObject jsonAnswerObjectPair = new JSONObject();
                        jsonAnswerObjectPair.put("answer", userAnswerObjetPair);

                        jsonAnswerObjectPair.put("children", 0);

                        // Both branches record the same proportional score; the branch only
                        // decides whether the question counts as an error.
                        if (scoreCount == StandardAnswerObjetPair.length()) {
                            jsonAnswerObjectPair.put("score", scoreInt);
                        } else {
                            jsonAnswerObjectPair.put("score", scoreInt);
                            errorCount++;
                        }
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectPair);
                    } else if (value.containsKey("drag")) {

                        // Each standard and user drag entry maps the group keys "0" to "n-1" to an
                        // array of ints. The question earns points in proportion to the number of
                        // groups that are fully correct.
                        JSONObject StandardAnswerObjetDrop = null;
                        if (StandardAnswer.containsKey(Integer.parseInt(key))) {
                            StandardAnswerObjetDrop = (JSONObject) StandardAnswer.get(Integer.parseInt(key));
                        }
                        JSONObject userAnswerObjetDrop = (JSONObject) value.get("drag");
                        if (StandardAnswerObjetDrop == null) {
                            continue;
                        }
                        if (userAnswerObjetDrop == null) {
                            continue;
                        }
                        int scoreCount = 0;
                        JSONArray StandardAnswerArrayDrag = null;
                        JSONArray userAnswerArrayDrag = null;
                        int chiltItem = 0;
                        for (int i = 0; i < StandardAnswerObjetDrop.length(); i++) {
                            int singleItemCount = 0;
                            // An empty group keeps no earlier group's answer.
                            userAnswerArrayDrag = null;
                            // StandardAnswerArrayDrag is not reset per group, so a null standard
                            // group reuses the previous group's array.
                            if (!StandardAnswerObjetDrop.isNull(i + "")) {
                                StandardAnswerArrayDrag = StandardAnswerObjetDrop.getJSONArray(i + "");
                                chiltItem = chiltItem + StandardAnswerArrayDrag.length();
                            }
                            if (!userAnswerObjetDrop.isNull(i + "")) {
                                userAnswerArrayDrag = userAnswerObjetDrop.getJSONArray(i + "");
                            }

                            if (StandardAnswerArrayDrag == null) {
                                continue;
                            }
                            if (userAnswerArrayDrag == null) {
                                continue;
                            }
                            // A group counts only when its arrays have equal length and every
                            // standard element is found among the user's elements, so order inside
                            // a group is ignored. Example: standard [2,5] with user [5,2] gives
                            // singleItemCount 2, and the group is correct.
                            if (StandardAnswerArrayDrag.length() != userAnswerArrayDrag.length()) {
                                continue;
                            }
                            for (int j = 0; j < StandardAnswerArrayDrag.length(); j++) {
                                for (int k = 0; k < userAnswerArrayDrag.length(); k++) {
                                    StandardAnswerInt = StandardAnswerArrayDrag.getInt(j);
                                    userInt = userAnswerArrayDrag.getInt(k);
                                    if (StandardAnswerInt == userInt) {
                                        singleItemCount++;
                                    }
                                }
                            }
                            if (singleItemCount == StandardAnswerArrayDrag.length()) {
                                scoreCount++;
                            }
                        }
                        int questionScore = (int) score.get(Integer.parseInt(key));
                        // With 6 points, 3 groups and 2 of them correct, the question adds 6*2/3 =
                        // 4.
                        total_score = total_score + questionScore * scoreCount / StandardAnswerObjetDrop.length();
                        JSONObject jsonAnswerObjectDrop = new JSONObject();
                        jsonAnswerObjectDrop.put("answer", userAnswerObjetDrop);

                        jsonAnswerObjectDrop.put("children", 0);

                        if (scoreCount == StandardAnswerObjetDrop.length()) {
                            jsonAnswerObjectDrop.put("score", questionScore * scoreCount / StandardAnswerObjetDrop.length());
                        } else {
                            jsonAnswerObjectDrop.put("score", questionScore * scoreCount / StandardAnswerObjetDrop.length());
                            errorCount++;
                        }
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectDrop);
                    } else if (value.containsKey("gapfilling")) {
                        JSONArray StandardAnswerArrayGap = null;
                        if (StandardAnswer.containsKey(Integer.parseInt(key))) {
                            StandardAnswerArrayGap = (JSONArray) StandardAnswer.get(Integer.parseInt(key));
                        }
                        Map<String, String> wrParticipleAnswer = null;
                        if (value.containsKey("gapfilling")) {
                            wrParticipleAnswer = (Map<String, String>) value.get("gapfilling");
                        }
                        JSONObject gapJsonObject = new JSONObject();
                        if (StandardAnswerArrayGap == null) {
                            continue;
                        }
                        if (wrParticipleAnswer == null) {
                            continue;
                        }

                        if (StandardAnswerArrayGap.length() == 0) {
                            continue;
                        }
                        int singleItemCount = 0;
                        int gapLenght = 0;
                        // getString throws JSONException when a user blank key is absent from the
                        // standard object, which aborts the whole submission through the catch
                        // below.
                        JSONObject StandardAnswerObjetGap = StandardAnswerArrayGap.getJSONObject(0);
                        Iterator iteratorGap = wrParticipleAnswer.entrySet().iterator();
                        while (iteratorGap.hasNext()) {

                            Map.Entry<String, String> entryGap = (Map.Entry<String, String>) iteratorGap.next();
                            String keyGap = entryGap.getKey();
                            String userAnswerValueGap = entryGap.getValue();
                            gapJsonObject.put(keyGap, userAnswerValueGap);
                            String StandardAnswerValueGap = StandardAnswerObjetGap.getString(keyGap);

                            // A blank is correct if it exactly equals any one alternative.
                            // Example: "do,re" accepts "do" or "re" but not "do,re" or " re".
                            String[] splitStrings = StandardAnswerValueGap.split(",");
                            for (int i = 0; i < splitStrings.length; i++) {
                                if (StringUtils.equals(userAnswerValueGap, splitStrings[i])) {
                                    singleItemCount++;
                                    break;
                                }
                            }
                            // The denominator counts the user's blanks, not the standard's.
                            // Example: 4 points with 3 blanks, 2 of them right, gives 8/3 = 2.
                            gapLenght++;
                        }
                        // The answer is sent as an array holding one object of the typed blanks,
                        // or as an empty array when there are none.
                        JSONArray userAnswerGapJSONArray = new JSONArray();
                        if (gapJsonObject != null && gapJsonObject.length() > 0) {
                            userAnswerGapJSONArray.put(gapJsonObject);
                        }
                        int questionScore = (int) score.get(Integer.parseInt(key));
                        total_score = total_score + questionScore * singleItemCount / gapLenght;

                        JSONObject jsonAnswerObjectGap = new JSONObject();
                        jsonAnswerObjectGap.put("answer", userAnswerGapJSONArray);

                        jsonAnswerObjectGap.put("children", 0);

                        // Full marks need at least one hit and as many hits as the standard object
                        // has keys; otherwise the question counts as an error.
                        if (singleItemCount != 0 && singleItemCount == StandardAnswerObjetGap.length()) {
                            jsonAnswerObjectGap.put("score", questionScore * singleItemCount / gapLenght);
                        } else {
                            jsonAnswerObjectGap.put("score", questionScore * singleItemCount / gapLenght);
                            errorCount++;
                        }
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectGap);
                    } else if (value.containsKey("suite")) {

                        // Each suite sub-question, keyed "0" to "n-1", gets its own commit with
                        // children 1. Its "score" field is a 1/0 correctness flag, while the
                        // points earned are questionScore/n per correct item, truncated
                        // separately.
                        int questionScore = (int) score.get(Integer.parseInt(key));
                        JSONObject StandardAnswerObjetSuite = null;
                        if (StandardAnswer.containsKey(Integer.parseInt(key))) {
                            StandardAnswerObjetSuite = (JSONObject) StandardAnswer.get(Integer.parseInt(key));
                        }
                        JSONObject userAnswerObjetSuite = (JSONObject) value.get("suite");

                        int scoreInt = 0;

                        if (StandardAnswerObjetSuite == null) {
                            continue;
                        }
                        if (userAnswerObjetSuite == null) {
                            continue;
                        }

                        if (StandardAnswerObjetSuite.length() != userAnswerObjetSuite.length()) {
                            continue;
                        }
                        int scoreCount = 0;
                        for (int i = 0; i < StandardAnswerObjetSuite.length(); i++) {

                            // Unlike pair grading, neither StandardAnswerInt nor userInt is reset
                            // per item here, so a null item on either side carries the previous
                            // item's value into the comparison.
                            if (!StandardAnswerObjetSuite.isNull(i + "")) {
                                StandardAnswerInt = StandardAnswerObjetSuite.getInt(i + "");
                            }
                            if (!userAnswerObjetSuite.isNull(i + "")) {
                                userInt = userAnswerObjetSuite.getInt(i + "");
                            }
                            JSONObject suiteSubObject = new JSONObject();
                            JSONArray suiteSubArray = new JSONArray();
                            if (StandardAnswerInt == userInt) {

                                // Points are added per item and truncated each time. Example: 10
                                // points over 3 items, all correct, gives 3+3+3 = 9 rather than
                                // 10.
                                total_score = total_score + questionScore / StandardAnswerObjetSuite.length();
                                scoreInt = scoreInt + questionScore / StandardAnswerObjetSuite.length();
                                scoreCount++;

                                suiteSubArray.put(userInt);

                                suiteSubObject.put("children", 1);

                                suiteSubObject.put("score", 1);
                                suiteSubObject.put("answer", suiteSubArray);

                                // The sub-question id comes from the list stored under the String
                                // key, which must hold at least as many ids as there are items.
                                commitsJSonObj.put(suiteIdMap.get(key).get(i) + "", suiteSubObject);
                            } else {
                                suiteSubArray.put(userInt);
                                suiteSubObject.put("children", 1);
                                suiteSubObject.put("score", 0);
                                suiteSubObject.put("answer", suiteSubArray);
                                commitsJSonObj.put(suiteIdMap.get(key).get(i) + "", suiteSubObject);
                            }

                        }
                        // The parent entry carries an empty answer and the sum of the points
                        // earned by the sub-questions.
                        JSONObject jsonAnswerObjectSuite = new JSONObject();
                        jsonAnswerObjectSuite.put("children", 0);
                        jsonAnswerObjectSuite.put("answer", new JSONArray());
                        if (scoreCount == StandardAnswerObjetSuite.length()) {
                            jsonAnswerObjectSuite.put("score", scoreInt);
                        } else {
                            jsonAnswerObjectSuite.put("score", scoreInt);
                            errorCount++;
                        }
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectSuite);
                    } else if (value.containsKey("melody") || value.containsKey("lyrics")) {
                        String StandardAnswerObjetMelody = null;
                        if (value.containsKey("melody")) {
                            StandardAnswerObjetMelody = (String) value.get("melody");
                        }
                        // When both tags are present, the lyrics text overwrites the melody text.
                        if (value.containsKey("lyrics")) {
                            StandardAnswerObjetMelody = (String) value.get("lyrics");
                        }

                        JSONObject jsonAnswerObjectMelody = new JSONObject();

                        if (StandardAnswerObjetMelody != null) {
                            jsonAnswerObjectMelody.put("answer", StandardAnswerObjetMelody);
                        }
                        jsonAnswerObjectMelody.put("children", 0);
                        jsonAnswerObjectMelody.put("score", 0);
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectMelody);

                    } else if (value.containsKey("sing")) {

                        JSONObject jsonAnswerObjectSing = new JSONObject();
                        JSONArray answerJSONARRRAY = new JSONArray();
                        // The sing map holds the recording "url" and "singScore", a percentage
                        // string; both are copied into the answer.
                        Map<String, String> singMap = (Map<String, String>) value.get("sing");

                        double singscore = Double.parseDouble(singMap.get("singScore"));
                        double singQuestionScore = Double.parseDouble(String.valueOf(score.get(Integer.parseInt(key))));
                        // The earned points are the percentage of the question score rounded half
                        // up to a whole number. Example: singScore "85" on a 6-point question
                        // gives 5.1, which rounds to 5. The compound assignment narrows the double
                        // to int.
                        total_score += round(singscore * singQuestionScore / 100, 0);

                        JSONObject singAnser = new JSONObject();
                        singAnser.put("url", singMap.get("url"));
                        singAnser.put("singScore", singMap.get("singScore"));
                        answerJSONARRRAY.put(singAnser);

                        if (answerJSONARRRAY != null) {
                            jsonAnswerObjectSing.put("answer", answerJSONARRRAY);
                        }
                        jsonAnswerObjectSing.put("children", 0);
                        jsonAnswerObjectSing.put("score", round(singscore * singQuestionScore / 100, 0));
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectSing);
                    } else if (value.containsKey("rhythm")) {
                        // Rows are ordered by their Integer key because a TreeMap is used, and
                        // each row holds one result per beat.
                        TreeMap<Integer, Integer[]> rhythmAnswerTreeMap = (TreeMap<Integer, Integer[]>) value.get("rhythm");
                        double rhythmSubScore = Double.parseDouble(String.valueOf(score.get(Integer.parseInt(key))));
                        double rgScore = rhythmSubScore;
                        JSONArray jsonAnswerArrayRg = new JSONArray();
                        Iterator<Map.Entry<Integer, Integer[]>> it = rhythmAnswerTreeMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, Integer[]> entry2 = it.next();
                            JSONArray jsonAnswerArraySubRg = new JSONArray();
                            for (int i = 0; i < entry2.getValue().length; i++) {
                                jsonAnswerArraySubRg.put(entry2.getValue()[i]);
                            }
                            jsonAnswerArrayRg.put(jsonAnswerArraySubRg);
                            // 该行只要有一项不为 1，就扣除该行所占分数
                            for (int i = 0; i < entry2.getValue().length; i++) {
                                if (entry2.getValue()[i] != 1) {
                                    // Each bad row subtracts an equal share. Example: 10 points
                                    // over 4 rows with one bad row leaves 7.5.
                                    rgScore = rgScore - rhythmSubScore / (rhythmAnswerTreeMap.size());
                                    break;
                                }
                            }
                        }
                        JSONObject jsonAnswerObjectRhythm = new JSONObject();
                        jsonAnswerObjectRhythm.put("children", 0);
                        jsonAnswerObjectRhythm.put("answer", jsonAnswerArrayRg);
                        // The commit keeps the fractional value, for example 7.5, while the +=
                        // below narrows the sum to int, so total_score drops the fraction.
                        jsonAnswerObjectRhythm.put("score", rgScore);
                        total_score += rgScore;
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectRhythm);
                    } else if (value.containsKey("structural")) {
                        JSONObject jsonAnswerObjectStr = new JSONObject();
                        // Each entry maps a key to a rectangle in pixels with "left", "top",
                        // "right" and "bottom". It is sent as its centre relative to a drawing
                        // area and its width in pixels; the score comes from a separate "result"
                        // map.
                        TreeMap<Integer, Map<String, Integer>> strAnswerTreeMap = (TreeMap<Integer, Map<String, Integer>>) value.get("structural");
                        JSONArray strAnswerArray = new JSONArray();

                        Iterator<Integer> intIt = strAnswerTreeMap.keySet().iterator();
                        Map<String, Integer> mapStr;
                        while (intIt.hasNext()) {
                            int keystr = intIt.next();
                            JSONObject answerStrObj = new JSONObject();
                            mapStr = strAnswerTreeMap.get(keystr);
                            // The drawing area is taken as the screen width minus 30dp, with a
                            // height of two thirds of that width. Example: a 1080 px screen at
                            // density 3 gives 990 by 660.
                            float totalWinth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                            float totalHeight = (float) (totalWinth * 2) / 3;
                            // Half-widths use integer division. Example: left 100 and right 300
                            // give scaleX (100+100)/990 ≈ 0.202; top 60 and bottom 160 give scaleY
                            // (60+50)/660 ≈ 0.167 and width 200.
                            int centerScaleX = (mapStr.get("right") - mapStr.get("left")) / 2;
                            float scaleX = (float) (mapStr.get("left") + centerScaleX) / totalWinth;
                            int centerScaleY = (mapStr.get("bottom") - mapStr.get("top")) / 2;
                            float scaleY = (float) (mapStr.get("top") + centerScaleY) / totalHeight;
                            float length = (float) mapStr.get("right") - mapStr.get("left");
                            answerStrObj.put("scaleX", scaleX);
                            answerStrObj.put("scaleY", scaleY);
                            answerStrObj.put("width", length);
                            answerStrObj.put("key", keystr);
                            strAnswerArray.put(answerStrObj);
                        }
                        // The score is not computed here: it is read from the "result" map
                        // attached to the answer, or taken as 0 when that map is absent.
                        Map mapStrC = (Map) value.get("result");
                        int scorestr = 0;
                        if (mapStrC != null) {
                            scorestr = (int) mapStrC.get("score");
                        }
                        total_score += scorestr;
                        jsonAnswerObjectStr.put("score", scorestr);
                        jsonAnswerObjectStr.put("children", 0);
                        jsonAnswerObjectStr.put("answer", strAnswerArray);
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerObjectStr);
                    } else if (value.containsKey("fillcolor")) {
                        Map<Integer, String> fillColorAnswerMap = (Map<Integer, String>) value.get("fillcolor");
                        int questionScore = (int) score.get(Integer.parseInt(key));
                        int scoreFillColor;
                        // All or nothing: the full question score when
                        // FillcolorScoreUtils.getScore returns true for the standard map and the
                        // user's map, otherwise 0.
                        if (FillcolorScoreUtils.getScore((Map) StandardAnswer.get(Integer.parseInt(key)), (Map) value.get("fillcolor"))) {
                            scoreFillColor = questionScore;
                        } else {
                            scoreFillColor = 0;
                        }
                        JSONObject jsonAnswerFillColor = new JSONObject();
                        total_score += scoreFillColor;
                        JSONArray jsonAnswerArrayFillColor = new JSONArray();
                        // The map is read by Integer index from 0 to size-1, so the colours are
                        // sent in index order and the keys are expected to be exactly those
                        // indexes.
                        for (int i = 0; i < fillColorAnswerMap.size(); i++) {
                            jsonAnswerArrayFillColor.put(fillColorAnswerMap.get(i));
                        }
                        jsonAnswerFillColor.put("score", scoreFillColor);
                        jsonAnswerFillColor.put("children", 0);
                        jsonAnswerFillColor.put("answer", jsonAnswerArrayFillColor);
                        id = "" + idMap.get(Integer.parseInt(key));
                        commitsJSonObj.put(id, jsonAnswerFillColor);
                    }

                } catch (JSONException e) {
                    // Any JSONException drops every question graded so far, shows a toast asking
                    // the user to answer again, and returns without posting.
                    e.printStackTrace();
                    MyToastUtil.showToast("提交错误，重新答题");
                    return;
                }

            }
        }


        long endExericeTime = System.currentTimeMillis();

        // The cast applies to the millisecond difference before the division. Example: 95,400 ms
        // becomes 95 seconds, with the remainder discarded.
        int timeCost = (int) (endExericeTime - beginExerciseTime) / 1000;
        // The maximum possible points, summed over every score entry, including questions that
        // were never answered or were skipped.
        mScore = getTotalScore(score);
        // The maximum goes into the first parameter of postLessonAnswer, named total_score there,
        // and the earned points go into the second, named mScore.
        postLessonAnswer(mScore, total_score, commitsJSonObj, context, cIds, timeCost, exerciseActivity, exerciesJsonArray, questCount, errorCount);
    }

    /**
     * Sums every value in the map, each of which must be an Integer to unbox. A null or empty map
     * gives 0; {1:5, 2:10} gives 15.
     */
    private static int getTotalScore(Map map) {
        int totalScore = 0;
        if (map != null && map.size() > 0) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                totalScore = totalScore + entry.getValue();
            }
        }
        return totalScore;
    }

    /**
     * Posts only when user info is stored and contains "_id" and "Authorization", cIds is
     * non-null, and mScore (the earned points) is at least 0. Otherwise it does nothing at all.
     * Authorization is only checked for presence and is not put into the body.
     */
    public static void postLessonAnswer(int total_score, int mScore, JSONObject commitsJSonObj, Context context, String cIds, int timeCost, Activity exerciseActivity, JSONArray exerciesJsonArray, int questCount, int errorCount) {

        String id;
        String Authorization = null;
        String lessonId = null;
        // When no user info is saved, none of the code below runs: no result is posted and the
        // result step is not reached.
        String userInfo = SPUtils.getInstance().getString(Constants.USER_INFO, null);
        JSONObject sInfoObj = new JSONObject();
        if (userInfo != null) {
            String name = null;
            String sn = null;
            String aName = null;
            String aId = null;
            JSONObject user = null;
            try {
                user = new JSONObject(userInfo);
                // The user's "_id" becomes the "sId" of the submission.
                if (!user.isNull("_id")) {
                    id = user.getString("_id");
                    lessonId = id;
                }
                if (!user.isNull("grade")) {
                    String grade = user.optString("grade");
                    sInfoObj.put("grade", grade);
                }
                if (!user.isNull("Authorization")) {
                    String auth = user.getString("Authorization");
                    Authorization = auth;
                }
                if (!user.isNull("name")) {
                    name = user.getString("name");
                }
                if (name != null) {
                    sInfoObj.put("name", name);
                }

                if (!user.isNull("sn")) {
                    sn = user.getString("sn");
                }
                if (sn != null) {
                    sInfoObj.put("number", sn);
                }
                if (!user.isNull("aName")) {
                    aName = user.getString("aName");
                }
                if (aName != null) {
                    sInfoObj.put("school_name", aName);
                }
                if (!user.isNull("aId")) {
                    aId = user.getString("aId");
                }
                if (aId != null) {
                    sInfoObj.put("school", aId);
                }
                // Added only after all the earlier fields were read without a JSONException, so
                // reaching this line makes sInfoObj non-empty.
                sInfoObj.put("klass", HttpUtils.getKlass());
            } catch (JSONException e1) {
                // A parse failure keeps whatever fields were gathered before it, and the checks
                // below then decide whether posting happens.
                e1.printStackTrace();
            }
            if (mScore > -1 && lessonId != null && Authorization != null && cIds != null && sInfoObj.length() > 0) {
                JSONObject child0Obj = null;
                try {
                    child0Obj = new JSONObject();
                    // The counters from grading: qc is the number of questions visited and mc is
                    // the number not fully correct.
                    child0Obj.put("qc", questCount);
                    child0Obj.put("mc", errorCount);
                    child0Obj.put("eId", cIds);
                    child0Obj.put("sId", lessonId);
                    child0Obj.put("score", mScore);
                    child0Obj.put("total_score", total_score);
                    child0Obj.put("commits", commitsJSonObj);
                    child0Obj.put("sinfo", sInfoObj);
                    child0Obj.put("time_cost", timeCost);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (child0Obj != null) {
                    // Runs before the result post and on the offline path alike, so the exercises
                    // are always annotated with their commits, and the wrong-question list is sent
                    // independently of the result.
                    addCommitInf(exerciesJsonArray, child0Obj, context);
                    // child0Obj is assigned twice, so it is not effectively final; this final copy
                    // lets the anonymous callback capture it.
                    final JSONObject jsonObjectTemp = child0Obj;
                    // When "isDefault" is set, no network call is made and the result step is
                    // reached at once with isNoNet true.
                    if (!SPUtils.getInstance().getBoolean("isDefault")) {
                        ENet.post(Constants.URL(Constants.COMMITS), context, child0Obj, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    // Only a 200 reply moves on to the result step; any other code
                                    // shows a failure toast and leaves the user where they are.
                                    if (200 == response.code()) {
                                        CountScoreUtils.goToExerciseShowResultActivity(exerciseActivity, exerciesJsonArray, timeCost, false, jsonObjectTemp);
                                    } else {
                                        MyToastUtil.showToast("提交结果失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Network failures also show the same failure toast, and no retry
                                // is attempted.
                                super.onError(response);
                                MyToastUtil.showToast("提交结果失败");
                            }


                        });

                    } else {
                        CountScoreUtils.goToExerciseShowResultActivity(exerciseActivity, exerciesJsonArray, timeCost, true, jsonObjectTemp);
                    }

                }

            }
        }


    }


    /**
     * For each commit key, every exercise is scanned and matched by "_id". The matching exercise
     * stores its commit, and wrong questions are collected into one list. Suite children with a
     * matching "_id" are stored on the parent suite under that key. Any JSONException, such as an
     * exercise with no "type", stops the rest of the scan and the post.
     */
    public static void addCommitInf(JSONArray exerciesJsonArray, JSONObject child0Obj, Context context) {
        if (child0Obj != null && exerciesJsonArray != null) {
            if (!child0Obj.isNull("commits")) {
                try {
                    JSONArray postJsonArray = new JSONArray();
                    JSONObject commitsObject = child0Obj.getJSONObject("commits");
                    if (commitsObject != null) {
                        Iterator iterator = commitsObject.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            JSONObject scoreObject = commitsObject.getJSONObject(key);

                            for (int i = 0; i < exerciesJsonArray.length(); i++) {
                                // For a suite, the suite's own entry counts as wrong only when its
                                // score is exactly 0.
                                if (exerciesJsonArray.getJSONObject(i).getString("type").equals("suite")) {
                                    JSONArray childrenJsonArray = exerciesJsonArray.getJSONObject(i).getJSONArray("children");
                                    if (childrenJsonArray != null) {
                                        for (int j = 0; j < childrenJsonArray.length(); j++) {
                                            JSONObject obj = childrenJsonArray.getJSONObject(j);
                                            if (obj != null && !obj.isNull("_id") && obj.getString("_id").equals(key)) {
                                                exerciesJsonArray.getJSONObject(i).put(key, scoreObject);
                                            }
                                        }
                                    }
                                    if (exerciesJsonArray.getJSONObject(i).getString("_id").equals(key)) {
                                        exerciesJsonArray.getJSONObject(i).put("commits", scoreObject);
                                        if (!scoreObject.isNull("score")) {
                                            int score = scoreObject.getInt("score");
                                            if (score == 0) {
                                                postJsonArray.put(key);
                                            }
                                        }
                                    }

                                } else if (exerciesJsonArray.getJSONObject(i).getString("type").equals("multi")) {

                                    if (!exerciesJsonArray.getJSONObject(i).isNull("_id") && exerciesJsonArray.getJSONObject(i).getString("_id").equals(key)) {
                                        exerciesJsonArray.getJSONObject(i).put("commits", scoreObject);
                                        int star = exerciesJsonArray.getJSONObject(i).optInt("difficulty");
                                        int length = exerciesJsonArray.getJSONObject(i).optJSONArray("answer").length();
                                        if (!scoreObject.isNull("score")) {
                                            int score = scoreObject.getInt("score");
                                            // Multi, pair and dnd count as wrong when the score is
                                            // below difficulty times the answer length. Example:
                                            // difficulty 2 with 3 answers sets a threshold of 6,
                                            // so a score of 4 is reported as wrong.
                                            if (score < star * length && !exerciesJsonArray.getJSONObject(i).getString("type").equals("singing")) {
                                                postJsonArray.put(key);
                                            }
                                        }
                                    }
                                } else if (exerciesJsonArray.getJSONObject(i).getString("type").equals("pair")) {

                                    if (!exerciesJsonArray.getJSONObject(i).isNull("_id") && exerciesJsonArray.getJSONObject(i).getString("_id").equals(key)) {
                                        exerciesJsonArray.getJSONObject(i).put("commits", scoreObject);
                                        int star = exerciesJsonArray.getJSONObject(i).optInt("difficulty");
                                        // For pair and dnd the answer is a JSONObject, so the
                                        // length is its number of keys; for multi it is the array
                                        // length.
                                        int length = exerciesJsonArray.getJSONObject(i).optJSONObject("answer").length();
                                        if (!scoreObject.isNull("score")) {
                                            int score = scoreObject.getInt("score");
                                            if (score < star * length && !exerciesJsonArray.getJSONObject(i).getString("type").equals("singing")) {
                                                postJsonArray.put(key);
                                            }
                                        }
                                    }
                                } else if (exerciesJsonArray.getJSONObject(i).getString("type").equals("dnd")) {

                                    if (!exerciesJsonArray.getJSONObject(i).isNull("_id") && exerciesJsonArray.getJSONObject(i).getString("_id").equals(key)) {
                                        exerciesJsonArray.getJSONObject(i).put("commits", scoreObject);
                                        int star = exerciesJsonArray.getJSONObject(i).optInt("difficulty");
                                        int length = exerciesJsonArray.getJSONObject(i).optJSONObject("answer").length();
                                        if (!scoreObject.isNull("score")) {
                                            int score = scoreObject.getInt("score");
                                            if (score < star * length && !exerciesJsonArray.getJSONObject(i).getString("type").equals("singing")) {
                                                postJsonArray.put(key);
                                            }
                                        }
                                    }
                                } else {

                                    if (!exerciesJsonArray.getJSONObject(i).isNull("_id") && exerciesJsonArray.getJSONObject(i).getString("_id").equals(key)) {
                                        exerciesJsonArray.getJSONObject(i).put("commits", scoreObject);
                                        if (!scoreObject.isNull("score")) {
                                            int score = scoreObject.getInt("score");
                                            // Every other type is reported as wrong only when its
                                            // score is exactly 0, and a "singing" exercise is
                                            // never reported.
                                            if (score == 0 && !exerciesJsonArray.getJSONObject(i).getString("type").equals("singing")) {
                                                postJsonArray.put(key);
                                            }
                                        }
                                    }


                                }
                            }


                        }
                    }


                    // The wrong-question ids are sent with the unit, grade and textbook saved in
                    // SPUtils and the current term. Like the result, this post is skipped when
                    // "isDefault" is set.
                    if (postJsonArray.length() > 0) {
                        try {
                            JSONObject postObjec = new JSONObject();
                            postObjec.put("qIds", postJsonArray);
                            postObjec.put("unit", SPUtils.getInstance().getInt("exerciseUnit"));
                            postObjec.put("grade", SPUtils.getInstance().getInt("exerciseGrade"));
                            postObjec.put("textbook", SPUtils.getInstance().getString("exerciseTextbook"));
                            postObjec.put("term", HttpUtils.getTerm());
                            if (!SPUtils.getInstance().getBoolean("isDefault")) {
                                ENet.post(Constants.URL(Constants.ERROREXERCISE), context, postObjec, new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        try {
                                            if (200 == response.code()) {
                                                // Success is only logged; failure shows a toast and
                                                // is not retried.
                                                LogUtils.i("lsw", "提交错题本成功");
                                            } else {
                                                MyToastUtil.showToast("提交错题本失败");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        MyToastUtil.showToast("提交错题本失败");
                                    }


                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Called with isNoNet true on the offline path and false after a 200 reply, together with the
     * annotated exercises, the elapsed seconds and the submitted body.
     */
    public static void goToExerciseShowResultActivity(Activity exerciseActivity, JSONArray exerciesJsonArray, int timeCost, boolean isNoNet, JSONObject jsonObject) {
    }


    /**
     * Rounds half up to the given number of decimals, with a null value treated as 0.0 and a
     * negative scale rejected. Going through Double.toString rounds the decimal text, so 2.675 at
     * scale 2 gives 2.68, and at scale 0 5.5 gives 6.0 and 5.1 gives 5.0.
     */
    public static double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        // Dividing by one with an explicit scale and rounding mode is what performs the rounding;
        // the value itself is unchanged.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


}
