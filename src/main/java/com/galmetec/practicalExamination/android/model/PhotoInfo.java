/*
 * Mutable photo record: a url string plus public int fields h and w.
 */
package com.galmetec.practicalExamination.android.model;

/**
 * 图片详细信息
 */

public class PhotoInfo {

    public String url;

    public int h;

    public int w;
}
