/*
 * Reports a tablet when screen height over width is below 1.6; 1920 over 1080 gives 1.78, so
 * false.
 */
package com.galmetec.practicalExamination.android.utils;

import com.blankj.utilcode.util.ScreenUtils;

public class ViewUtils {
    public static boolean isPad(){
        double ratio = ((double) ScreenUtils.getScreenHeight()) / ((double)ScreenUtils.getScreenWidth());
        if(ratio < 1.6){
            return true;
        }else{
            return false;
        }
    }
}
