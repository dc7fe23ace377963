/*
 * Records timed answer events for exercise items in a map that the caller owns. The map keys are
 * item positions written as decimal strings, and each value is a JSON array of event objects.
 * Selecting a choice appends an object holding selectTime. Cancelling stamps cancelTime onto the
 * newest object for that position, so a cancel pairs with a select only when the select ran first.
 * Gap answers add an object keyed by the trimmed typed text, with the time as its value. Each
 * method changes the map and its arrays in place and returns nothing.
 */
package com.galmetec.practicalExamination.android.utils;

import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 习题统计的utils
 */


public class ExerciseStatUtils {
    /**
     * Appends a new selectTime entry and creates the position's array on first use. For example,
     * selecting position 3 twice maps "3" to two objects in call order. A key that is present with
     * a null value records nothing.
     */
    public static void choiceTypeCheckStat(int position, Map<String, JSONArray> statMap){
        if(statMap.containsKey("" + position)){
            JSONArray singleStatJsonArray = statMap.get("" + position);
            if(singleStatJsonArray != null){
                JSONObject singleJsonObject = new JSONObject();
                try{
                    singleJsonObject.put("selectTime", System.currentTimeMillis());
                    singleStatJsonArray.put(singleJsonObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }else{
            JSONArray singleStatJsonArray = new JSONArray();
            JSONObject singleJsonObject = new JSONObject();
            try{
                singleJsonObject.put("selectTime", System.currentTimeMillis());
            }catch(JSONException e){
                e.printStackTrace();
            }
            // This sits outside the try, so the entry is still added even if putting the timestamp
            // failed.
            singleStatJsonArray.put(singleJsonObject);
            statMap.put("" + position, singleStatJsonArray);
        }
    }

    /**
     * Adds cancelTime to the last object only. A missing key, a null value or an empty array
     * leaves the map unchanged. Given "3" mapped to [{selectTime:t1}], a cancel at t2 makes it
     * [{selectTime:t1, cancelTime:t2}].
     */
    public static void choiceTypeCancelStat(int cancelPosition, Map<String, JSONArray> statMap){
        if(statMap.containsKey("" + cancelPosition)){
            JSONArray cancelJsonArray = statMap.get("" + cancelPosition);
            if(cancelJsonArray != null){
                if(cancelJsonArray.length() - 1 >= 0){
                    try{
                        JSONObject cancelJsonObject = (JSONObject) cancelJsonArray.get(cancelJsonArray.length() - 1);
                        if(cancelJsonObject != null){
                            cancelJsonObject.put("cancelTime", System.currentTimeMillis());
                        }
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Blank or whitespace-only text records nothing. For a new position, no map entry is created
     * until some non-empty text arrives.
     */
    public static void gapTypeStat(Map<String, JSONArray> statMap, EditText editText,int position){
        if(statMap.containsKey("" + position)){
            JSONArray gapJsonArray = statMap.get("" + position);
            JSONObject gapJsonObject = new JSONObject();
            if(editText != null){
                try{
                    if(!StringUtils.isEmpty(editText.getText().toString().trim())){
                        gapJsonObject.put(editText.getText().toString().trim(), System.currentTimeMillis());
                        gapJsonArray.put(gapJsonObject);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }

            }
        }else{
            JSONArray gapJsonArray = new JSONArray();
            JSONObject gapJsonObject = new JSONObject();
            if(editText != null){
                try{
                    if(!StringUtils.isEmpty(editText.getText().toString().trim())){
                        gapJsonObject.put(editText.getText().toString().trim(), System.currentTimeMillis());
                        gapJsonArray.put(gapJsonObject);
                        statMap.put("" + position, gapJsonArray);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }

            }
        }
    }

}
