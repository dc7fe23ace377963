/*
 * Hands loaded data over as an untyped Object for casting.
 */
package com.galmetec.practicalExamination.android.listener;

public interface IDataRequestListener {

    void loadSuccess(Object object);

}
