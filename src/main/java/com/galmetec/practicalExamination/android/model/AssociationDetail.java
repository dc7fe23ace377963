/*
 * Maps an association JSON document onto public fields with Gson, including lists of assets,
 * comments and thumbs and one nested author object. Each of the five classes here has the same
 * four static parsers: decode a whole string as one object or as a list, or first open the string
 * with org.json, take the value under one key and decode that. Only the keyed variants catch
 * anything, and only JSONException, which is printed and turned into null for a single object or
 * an empty ArrayList for a list. Gson's own parse errors propagate from all of them.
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

/**
 * Top-level record whose fields are all public and mutable; a key missing from the JSON leaves its
 * field at null, 0 or 0L.
 */
public class AssociationDetail {

    /**
     * Filled from a JSON array of objects, each decoded as AssetsEntity; when the key is absent
     * the field stays null rather than an empty list.
     */
    @SerializedName("assets")
    public List<AssetsEntity> assets;
    @SerializedName("comments")
    public List<CommentsEntity> comments;
    @SerializedName("title")
    public String title;
    @SerializedName("info")
    public String info;
    /**
     * The JSON key is "_id"; the Java name is only local, so the annotation string decides what is
     * read.
     */
    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
    /**
     * Held as long, so values past the int range parse without overflow.
     */
    @SerializedName("c")
    public long c;
    @SerializedName("u")
    public long u;
    @SerializedName("type")
    public int type;
    @SerializedName("creator")
    public String creator;
    @SerializedName("role")
    public int role;
    @SerializedName("tId")
    public String tId;
    @SerializedName("thumbs")
    public List<ThumbsEntity> thumbs;
    /**
     * A single nested object, not a list, decoded by the AuthorEntity field mapping below.
     */
    @SerializedName("author")
    public AuthorEntity author;

    /**
     * Parses all of str as one object; a null str yields null, and malformed JSON throws Gson's
     * unchecked JsonSyntaxException, which nothing here catches.
     */
    public static AssociationDetail objectFromData(String str) {

        return new Gson().fromJson(str, AssociationDetail.class);
    }

    /**
     * Two-stage parse: org.json opens str and getString returns the value under key as text (a
     * nested object comes back as its JSON text), which Gson then decodes. Example:
     * {"data":{"title":"t"}} with key "data" gives title "t" and status 0.
     */
    public static AssociationDetail objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AssociationDetail.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException from a malformed str or a missing key; the stack
        // trace is printed and the caller must handle null.
        return null;
    }

    public static List<AssociationDetail> arrayAssociationDetailFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<AssociationDetail> element type
        // despite erasure; with a raw List type Gson would build generic maps instead of
        // AssociationDetail items.
        Type listType = new TypeToken<ArrayList<AssociationDetail>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same keyed lookup as the single-object overload, but for a JSON array, e.g.
     * {"list":[{...},{...}]} with key "list" gives two items.
     */
    public static List<AssociationDetail> arrayAssociationDetailFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<AssociationDetail>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On JSONException an empty mutable list comes back instead of null, so this path needs no
        // null check; Gson errors still propagate.
        return new ArrayList<>();
    }

    /**
     * Nested author object with its own four parsers, so it can also be decoded from standalone
     * JSON.
     */
    public static class AuthorEntity {
        @SerializedName("password")
        public String password;
        @SerializedName("phone")
        public String phone;
        @SerializedName("sn")
        public String sn;
        @SerializedName("yoa")
        public double yoa;
        @SerializedName("klass")
        public int klass;
        @SerializedName("name")
        public String name;
        /**
         * Also read from "_id", matching the outer record's id key.
         */
        @SerializedName("_id")
        public String id;
        @SerializedName("status")
        public int status;
        @SerializedName("gender")
        public int gender;
        @SerializedName("c")
        public long c;
        @SerializedName("u")
        public long u;
        @SerializedName("portrait")
        public String portrait;
        @SerializedName("grade")
        public int grade;
        @SerializedName("aId")
        public String aId;

        public static AuthorEntity objectFromData(String str) {

            return new Gson().fromJson(str, AuthorEntity.class);
        }

        public static AuthorEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AuthorEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<AuthorEntity> arrayAuthorEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<AuthorEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<AuthorEntity> arrayAuthorEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<AuthorEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }

    /**
     * Element of "thumbs"; its id comes from the plain "id" key, not "_id" as in the outer record
     * and author.
     */
    public static class ThumbsEntity {
        @SerializedName("type")
        public int type;
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;

        public static ThumbsEntity objectFromData(String str) {

            return new Gson().fromJson(str, ThumbsEntity.class);
        }

        public static ThumbsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ThumbsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ThumbsEntity> arrayThumbsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ThumbsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ThumbsEntity> arrayThumbsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ThumbsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }

    /**
     * Element of "comments"; ids here are strings from the "id" and "toId" keys, and the int type
     * and toType fields default to 0 when absent.
     */
    public static class CommentsEntity {
        @SerializedName("content")
        public String content;
        @SerializedName("toName")
        public String toName;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("toType")
        public int toType;
        @SerializedName("id")
        public String id;
        @SerializedName("toId")
        public String toId;

        public static CommentsEntity objectFromData(String str) {

            return new Gson().fromJson(str, CommentsEntity.class);
        }

        public static CommentsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), CommentsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<CommentsEntity> arrayCommentsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<CommentsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<CommentsEntity> arrayCommentsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<CommentsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }

    /**
     * Element of "assets"; unlike the int type fields of the other classes, type here is a String.
     */
    public static class AssetsEntity {
        @SerializedName("type")
        public String type;
        @SerializedName("url")
        public String url;

        public static AssetsEntity objectFromData(String str) {

            return new Gson().fromJson(str, AssetsEntity.class);
        }

        public static AssetsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AssetsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<AssetsEntity> arrayAssetsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<AssetsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<AssetsEntity> arrayAssetsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<AssetsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }
}
