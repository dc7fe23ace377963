/*
 * Prepares a list of files on a new background thread and announces the result by posting a
 * ZipEvent on the default EventBus, so zipPic returns before any work is done. Type 1 replaces
 * each file with the result of ComPressUtils.compressImage. Any other type passes the files
 * through unchanged, in the same order.
 */
package com.galmetec.practicalExamination.android.utils;

import com.galmetec.practicalExamination.android.event.ZipEvent;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZipPicUtil {

    public static void zipPic(final List<File> list, final int type, final ObservableEmitter<Integer> e) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> zipResultList = new ArrayList<>();
                for (int i = 0;i < list.size(); i ++){
                    if (1 == type){
                        zipResultList.add(ComPressUtils.compressImage(list.get(i).getAbsolutePath()));
                    }else {
                        zipResultList.add(list.get(i));
                    }
                }
                ZipEvent zipEvent = new ZipEvent(zipResultList,type);
                if (e != null){
                    zipEvent.setE(e);
                }
                EventBus.getDefault().post(zipEvent);
            }
        }).start();


    }
}
