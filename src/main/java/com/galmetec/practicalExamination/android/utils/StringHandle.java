/*
 * Returns the input with leading and trailing whitespace removed, or an empty string when the
 * input is null, empty or only whitespace.
 */
package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.StringUtils;

/**
 * Description:字符串去除前后空、换行等
 */

public class StringHandle {

    /**
     * description:字符串去除前后空、换行等
     *
     * @param str 输入字符串
     * @return 输出字符串
     */
    public static String filterSpaceAndEnter(String str) {

        String result;

        // Null, "" and inputs such as "  \n" take the else branch, while "  abc\n" becomes "abc"
        // through trim().
        if (!StringUtils.isEmpty(str) && !StringUtils.isSpace(str) && !StringUtils.isTrimEmpty(str)) {
            result = str.trim();
            while (result.startsWith(" ")) {//去前后空格
                result = result.substring(1, result.length()).trim();
            }
            while (result.startsWith("\n")) {//去除换行
                result = result.substring(1, result.length()).trim();
            }
            while (result.endsWith(" ")) {
                result = result.substring(0, result.length() - 1).trim();
            }
            while (result.endsWith("\n")) {//去除换行
                result = result.substring(0, result.length() - 1).trim();
            }
        } else {
            result = "";
        }

        return result;
    }
}
