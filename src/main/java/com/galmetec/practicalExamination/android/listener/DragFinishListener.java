/*
 * Single no-argument callback fired once a drag has finished.
 */
package com.galmetec.practicalExamination.android.listener;

/**
 * 拖拽完成时执行的接口
 */

public interface DragFinishListener {

    void onDragFinish();

}
