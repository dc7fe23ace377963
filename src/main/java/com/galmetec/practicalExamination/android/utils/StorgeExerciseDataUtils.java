/*
 * Writes a string to a named file in a practicalExamination/temp folder under the first storage
 * path that SDCardUtils reports.
 */
package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;

/**
 * 读写练习题的数据工具类。
 */

public class StorgeExerciseDataUtils {

    /**
     * 将数据保存到文件中
     *
     * @param fileStr  字符串
     * @param fileName 文件名称
     */
    public static void storgeExerciseData2File(String fileStr, String fileName) {
        String rootPath = SDCardUtils.getSDCardPaths().get(0) + "/practicalExamination/temp";
        // Creates the folder when it is absent so the write has a parent directory.
        FileUtils.createOrExistsDir(rootPath);
        String filePath = rootPath + "/" + fileName;
        FileIOUtils.writeFileFromString(filePath, fileStr);
    }
}
