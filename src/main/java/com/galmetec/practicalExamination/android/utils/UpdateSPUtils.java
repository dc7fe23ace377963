/*
 * Records in SharedPreferences whether the current user has an exam notice for a subject, and
 * stores the first notice as JSON text.
 */
package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import org.json.JSONArray;

public class UpdateSPUtils {
    public static final String BADGE="badge";
    public static final String CONTENT="content";
    public static final String EXAM="exam";

    /**
     * 本地保存考试通知
     * @param data 消息数据
     * @param subject 消息类型
     */
    public static void UpdateExamBadge(String data, String subject) {
        try {
            if (!StringUtils.isEmpty(data)&&!StringUtils.isEmpty(subject)) {
                JSONArray jsonArray = new JSONArray(data);
                if (null != jsonArray &&jsonArray.length()>0) {
                    // Keys join HttpUtils.getId(), "exam", the subject and a suffix; if getId()
                    // returned 7 and subject were "math", this key would be "7exammathbadge".
                    SPUtils.getInstance().put(HttpUtils.getId()+EXAM+subject+BADGE,true);
                    SPUtils.getInstance().put(HttpUtils.getId()+EXAM+subject+CONTENT,jsonArray.getJSONObject(0).toString());
                }else {
                    // An empty array clears only the badge flag; the saved content stays.
                    SPUtils.getInstance().remove(HttpUtils.getId()+EXAM+subject+BADGE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
