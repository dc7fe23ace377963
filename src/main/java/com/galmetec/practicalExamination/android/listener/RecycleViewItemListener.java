/*
 * Click and long-click callbacks by item position; long-click returns a boolean.
 */
package com.galmetec.practicalExamination.android.listener;

/**
 * recycle view item空间监听接口
 */

public interface RecycleViewItemListener {

    void onItemClick( int position);

    boolean onItemLongClick(int position);

}
