/*
 * Maps an audio comment JSON object to public fields with Gson: int x, y, index and type plus a
 * content string. Four static parsers decode a whole string or the value under one key; the keyed
 * ones catch only JSONException, returning null for one object or an empty ArrayList for a list.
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

public class AudioComment {

    /**
     * y : 310
     * x : 320
     * content : heloo
     * index : 1
     * type : 1
     */
    @SerializedName("y")
    public int y;
    @SerializedName("x")
    public int x;
    @SerializedName("content")
    public String content;
    @SerializedName("index")
    public int index;
    @SerializedName("type")
    public int type;

    public static AudioComment objectFromData(String str) {

        return new Gson().fromJson(str, AudioComment.class);
    }

    /**
     * Example: {"data":{"x":320,"y":310}} with key "data" gives x 320, y 310 and content null; a
     * missing key gives null.
     */
    public static AudioComment objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AudioComment.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AudioComment> arrayAudioCommentFromData(String str) {

        Type listType = new TypeToken<ArrayList<AudioComment>>() {
        }.getType();

        // Parses a top-level JSON array; the TypeToken keeps the AudioComment element type so
        // items are not left as generic maps, and a null str gives null.
        return (List<AudioComment>) new Gson().fromJson(str, listType);
    }

    public static List<AudioComment> arrayAudioCommentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<AudioComment>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
