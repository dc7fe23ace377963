/*
 * Wraps one mutable boolean, set at construction, which the getter reads and the setter replaces.
 */
package com.galmetec.practicalExamination.android.event;

public class AssocitionNoDataEvent {
//    true 无数据  false 有数据
    public AssocitionNoDataEvent(boolean isNoData) {
        this.isNoData = isNoData;
    }

    boolean isNoData ;

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }
}
