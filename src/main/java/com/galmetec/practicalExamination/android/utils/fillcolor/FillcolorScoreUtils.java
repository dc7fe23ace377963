/*
 * Judges a submitted answer against the "correct" and "wrong" JSON arrays in map, comparing only
 * the values of the submitted map and ignoring its keys.
 */
package com.galmetec.practicalExamination.android.utils.fillcolor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 填色题得分判断。
 */

public class FillcolorScoreUtils {

    public static boolean getScore(Map map, Map<Integer, String> submitAnswer) {
        boolean isRight = false;
        Gson gson = new Gson();
        JSONArray correctArr = (JSONArray) map.get("correct");
        JSONArray wrongArr = (JSONArray) map.get("wrong");
        List<String> wrongList = gson.fromJson(wrongArr.toString(), new TypeToken<List<String>>() {
        }.getType());
        // Any submitted value found in the wrong list fails the answer at once, before any group
        // is checked.
        for (String wrongAnswer : wrongList) { //先判断有没有错
            if (submitAnswer.containsValue(wrongAnswer)) {
                isRight = false;
                return isRight;
            }
        }
        // isRight turns true once every value of some correct group is submitted, and it is never
        // reset, so one full group passes. With groups [["red","blue"],["green"]], the values
        // {"green"} pass and {"red"} fail.
        for (int i = 0; i < correctArr.length(); i++) {
            JSONArray arr = correctArr.optJSONArray(i);
            for (int j = 0; j < arr.length(); j++) { //一组中有一个答案错了。
                if (submitAnswer.containsValue(arr.optString(j))) {
                    if (j == arr.length() - 1) {
                        isRight = true;
                    }
                } else {
                    break;
                }
            }
        }

        return isRight;
    }
}
