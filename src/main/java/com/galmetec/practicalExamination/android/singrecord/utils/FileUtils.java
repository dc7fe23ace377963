/*
 * Holds one static saveFile method that takes no arguments and has an empty body.
 */
package com.galmetec.practicalExamination.android.singrecord.utils;

/**
 * 文件存储工具类
 */
public class FileUtils {

    public static void saveFile(){
    }
}
