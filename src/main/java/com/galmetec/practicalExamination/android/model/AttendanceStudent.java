/*
 * Maps a student attendance record from JSON with Gson, keeping checkin as a string and klass and
 * grade as ints. Four static parsers decode a whole string or the value under one key, as one
 * record or as a list; the keyed ones print a JSONException and return null or an empty ArrayList.
 */
package com.galmetec.practicalExamination.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceStudent {

    @SerializedName("checkin")
    public String checkin;

    /**
     * Either "_id" or "sId" in the JSON fills id, so input using either key parses; Gson writes
     * the field back out as "_id".
     */
    @SerializedName(value = "_id", alternate = "sId")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("klass")
    public int klass;
    @SerializedName("grade")
    public int grade;
    @SerializedName("aId")
    public String aId;

    public static AttendanceStudent objectFromData(String str) {

        return new Gson().fromJson(str, AttendanceStudent.class);
    }

    public static AttendanceStudent objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AttendanceStudent.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AttendanceStudent> arrayAttendanceStudentFromData(String str) {

        Type listType = new TypeToken<ArrayList<AttendanceStudent>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Example: {"list":[{"sId":"a1","name":"n"}]} with key "list" gives one student with id "a1"
     * and klass 0.
     */
    public static List<AttendanceStudent> arrayAttendanceStudentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<AttendanceStudent>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
