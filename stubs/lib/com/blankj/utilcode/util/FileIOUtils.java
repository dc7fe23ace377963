// Stub of utilcode 1.x (com.blankj:utilcode): called members only.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileIOUtils {

    /**
     * Null when the file is missing or unreadable.
     */
    public static String readFile2String(String filePath) {
        try {
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileFromString(String filePath, String content) {
        if (!FileUtils.createOrExistsFile(filePath)) return false;
        try {
            Files.write(new File(filePath).toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
