package com.galmetec.practicalExamination.android.event;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;

/**
 * The files of one image batch after ZipPicUtil, with the batch type and, when given, the emitter
 * to report on.
 */
public class ZipEvent {

    private final List<File> list;
    private final int type;
    /**
     * Null unless setE is called; receivers must check before reporting on it.
     */
    private ObservableEmitter<Integer> e;

    public ZipEvent(List<File> list, int type) {
        // The list is kept as given, not copied.
        this.list = list;
        this.type = type;
    }

    public List<File> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public ObservableEmitter<Integer> getE() {
        return e;
    }

    public void setE(ObservableEmitter<Integer> e) {
        this.e = e;
    }
}
