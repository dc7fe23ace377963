/*
 * Reads practicalExamination/temp/exercise.txt under the first SD card path off the main thread.
 * It then passes the contents to the listener on the main thread through onPostExecute.
 */
package com.galmetec.practicalExamination.android.utils;

import android.os.AsyncTask;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.galmetec.practicalExamination.android.listener.ExectAsynWorkListener;

/**
 * 异步操作数据抽取工具
 */


public class MyAsynTask extends AsyncTask<Void,Integer,String>{
    /**
     * Must be non-null, because onPostExecute calls it with the result.
     */
    private ExectAsynWorkListener exectAsynWorkListener;

    public MyAsynTask(ExectAsynWorkListener exectAsynWorkListener){
        this.exectAsynWorkListener = exectAsynWorkListener;
    }

    @Override
    protected String doInBackground(Void... params){
        // Requires at least one SD card path, since get(0) on an empty list throws.
        String jsonString = FileIOUtils.readFile2String(SDCardUtils.getSDCardPaths().get
                (0)+"/practicalExamination/temp/exercise.txt");
       return jsonString;
    }

    @Override
    protected void onPostExecute(String s){
        super.onPostExecute(s);
        exectAsynWorkListener.onSuccess(s);
    }
}
