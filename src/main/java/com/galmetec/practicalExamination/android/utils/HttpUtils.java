/*
 * Keeps the logged-in user as a JSON string in SPUtils under USER_INFO and reads fields back from
 * it. Each getter parses the stored string again on every call. When the string or field can't be
 * read, the getter prints the stack trace and returns a default: "" for strings, 0 for numbers, or
 * an empty object for getUser. initUser with a context sets OkGo's Authorization and device-id
 * common headers and copies single fields into their own preference keys. initSchedule separately
 * works out the current term and study year from a schedule array.
 */
package com.galmetec.practicalExamination.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.ArraySet;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.galmetec.practicalExamination.android.Constants;
import com.galvivia.steam.stat.utils.BasicUtil;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Stores a random push tag from 0 to 9999998 and the raw login info. The top value is 9999998
     * because Math.random() is below 1, so the product stays under 9999999 before truncation.
     */
    private static void initPushInfo(Context context, String login_info) {
        Set<String> tag = new ArraySet<>();
        tag.add(getAId() + "_" + getGrade() + "_" + getKlass());
        int randomNum = (int) (Math.random() * 9999999);
        SPUtils.getInstance().put("pushtag",randomNum);
        SPUtils.getInstance().put("login_info", login_info);
    }

    /**
     * Clears every cookie held by OkGo's cookie store.
     */
    public static void removePushInfo(Context context) {
        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
    }

    /**
     * Stores the user string only. Unlike the three-argument form, it sets no headers and copies
     * no fields.
     */
    public static void initUser(String user) {
        SPUtils.getInstance().put(Constants.USER_INFO, user);
    }

    /**
     * The user string is saved first because every later step reads it back: getAuthorization and
     * getUserStringParam parse the stored value. Reordering these steps would put the previous
     * user's data into the headers and keys. The common headers added to OkGo here go out with the
     * client's later requests.
     */
    public static void initUser(Context context, String user, String login_info) {
        SPUtils.getInstance().put(Constants.USER_INFO, user);
        OkGo.getInstance().addCommonHeaders(new HttpHeaders(Constants.AUTHORIZATION, getAuthorization()));
        OkGo.getInstance().addCommonHeaders(new HttpHeaders(Constants.DEVICEID, BasicUtil.getM2(context)));
        SPUtils.getInstance().put(Constants.USER_SN, getUserStringParam("sn"));
        SPUtils.getInstance().put(Constants.USER_AID, getUserStringParam("aId"));
        SPUtils.getInstance().put(Constants.USER_PHONE, getUserStringParam("phone"));
        SPUtils.getInstance().put(Constants.USER_ICON, getUserStringParam("portrait"));
        initSchedules();
        initPushInfo(context, login_info);
    }

    /**
     * Returns an empty JSONObject instead of null when nothing parseable is stored, so callers can
     * use opt methods on it directly.
     */
    public static JSONObject getUser() {
        String userInfo = SPUtils.getInstance().getString(Constants.USER_INFO);
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String getAuthorization() {
        String userInfo = SPUtils.getInstance().getString(Constants.USER_INFO);
        String str = "";
        try {
            JSONObject object = new JSONObject(userInfo);
            // getString throws when the key is missing, and the catch turns that into "".
            str = object.getString("Authorization");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getId() {
        String userInfo= SPUtils.getInstance().getString(Constants.USER_INFO);
        String str="";
        try {
            JSONObject object=new JSONObject(userInfo);
            str= object.getString("_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getAId() {
        String userInfo= SPUtils.getInstance().getString(Constants.USER_INFO);
        String str="";
        try {
            JSONObject object=new JSONObject(userInfo);
            str= object.getString("aId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * getInt also throws when the value is not numeric, so a missing or non-numeric grade reads as
     * 0. getKlass and getGender follow the same rule.
     */
    public static int getGrade() {
        String userInfo= SPUtils.getInstance().getString(Constants.USER_INFO);
        int grade=0;
        try {
            JSONObject object=new JSONObject(userInfo);
            grade= object.getInt("grade");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grade;
    }

    public static int getKlass() {
        String userInfo= SPUtils.getInstance().getString(Constants.USER_INFO);
        int klass=0;
        try {
            JSONObject object=new JSONObject(userInfo);
            klass= object.getInt("klass");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return klass;
    }
    public static int getGender() {
        String userInfo= SPUtils.getInstance().getString(Constants.USER_INFO);
        int gender=0;
        try {
            JSONObject object=new JSONObject(userInfo);
            gender= object.getInt("gender");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gender;
    }


    /**
     * The has check returns "" for an absent key without going through the exception path.
     */
    public static String getUserStringParam(String key) {
        String userInfo = SPUtils.getInstance().getString(Constants.USER_INFO);
        String value = "";
        try {
            JSONObject object = new JSONObject(userInfo);
            if (object.has(key)) {
                value = object.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Reads year from the first element of the array stored under USER_TEACHING_MATERIAL_CODE. An
     * empty array or a missing field gives 0.
     */
    public static int getYear(){
        String  strJson=SPUtils.getInstance().getString(Constants.USER_TEACHING_MATERIAL_CODE);
        int year=0;
        try {
            JSONArray array=new JSONArray(strJson);
            JSONObject object=array.getJSONObject(0);
            year=object.getInt("year");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

    public static int getTerm(){
        // Returns 1 when no term code has been stored.
        return SPUtils.getInstance().getInt(Constants.USER_TERM_CODE,1);
    }



    /**
     * Saves each schedule's textbook _id under the textbook's subject name, as a separate
     * preference key. If two schedules share a subject, the later id is kept. A missing schedules
     * field throws and is caught, and a failure partway through keeps the entries already written.
     */
    private static void initSchedules(){
        String userInfo =SPUtils.getInstance().getString(Constants.USER_INFO);
        try {
            JSONObject object=new JSONObject(userInfo);
            JSONArray schedules=object.getJSONArray("schedules");
            if(schedules==null||schedules.length()==0){
                return ;
            }
            for(int i=0;i<schedules.length();i++){
                JSONObject schedule=schedules.getJSONObject(i);
                JSONObject textbook=schedule.getJSONObject("textbook");
                SPUtils.getInstance().put(textbook.getString("subject"),textbook.getString("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAc1(){
        String  userInfo =SPUtils.getInstance().getString(Constants.USER_INFO);
        int ac1=0;
        try {
            JSONObject object=new JSONObject(userInfo);
            // optInt returns 0 for a missing or non-numeric ac1 without throwing. getAc2 works the
            // same way.
            ac1=object.optInt("ac1",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ac1;
    }

    public static int getAc2(){
        String  userInfo =SPUtils.getInstance().getString(Constants.USER_INFO);
        int ac2=0;
        try {
            JSONObject object=new JSONObject(userInfo);
            ac2=object.optInt("ac2",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ac2;
    }

    public static String getSchoolName(){
        String  userInfo =SPUtils.getInstance().getString(Constants.USER_INFO);
        String aName="";
        try {
            JSONObject object=new JSONObject(userInfo);
            // isNull is true both for a missing key and for a JSON null, so either case returns
            // "".
            if(!object.isNull("aName")){
                aName=object.getString("aName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aName;
    }

    public static void getTextbook(String subject){
        String userInfo =SPUtils.getInstance().getString(Constants.USER_INFO);
    }

    /**
     * Returns 0 if the package manager can't find this app's own package. getAppVersionName
     * returns "" in that case.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context) {
        String versionCode = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The raw string is saved under "schedule" before parsing, so it is kept even when parsing
     * fails. Each year entry's termDetail maps term keys to objects with termStart and termEnd in
     * milliseconds. The term keys must be integer strings for Integer.valueOf.
     */
    public static void initSchedule(String info){
        SPUtils.getInstance().put("schedule",info);
        try {
            JSONArray array=new JSONArray(info);
            for(int i=0;i<array.length();i++){
                JSONObject object=array.optJSONObject(i);
                JSONObject objTermDetail=object.optJSONObject("termDetail");
                // An entry without termDetail has no term to match.
                if(objTermDetail==null){
                    continue;
                }
                Iterator<String> iterator=objTermDetail.keys();
                while(iterator.hasNext()){
                    String key=iterator.next();
                    JSONObject objTime=objTermDetail.optJSONObject(key);
                    // Both bounds are inclusive, and a missing bound reads as 0 through optLong.
                    // If several terms contain the current time, the last one iterated overwrites
                    // the stored values. Example: term "1" spans 1000–2000, term "2" spans
                    // 3000–4000, and now is 3500. The stored term is 2, the year is that entry's
                    // year, and the start time is 1000.
                    if(objTime.optLong("termStart")<= TimeUtils.getNowMills() &&objTime.optLong("termEnd")>=TimeUtils.getNowMills()){
                        SPUtils.getInstance().put(Constants.CURRENTTERM, Integer.valueOf(key));
                        SPUtils.getInstance().put(Constants.CURRENTSTUDYYEAR,object.optInt("year"));

                        // 第二学期的起始时间取第一学期的开始时间；没有第一学期时取它自己的
                        if(StringUtils.equals("2",key)&&objTermDetail.optJSONObject("1")!=null){
                            SPUtils.getInstance().put(Constants.CURRENTSTARTTIME,objTermDetail.optJSONObject("1").optLong("termStart"));
                        }else{
                            SPUtils.getInstance().put(Constants.CURRENTSTARTTIME,objTime.optLong("termStart"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
