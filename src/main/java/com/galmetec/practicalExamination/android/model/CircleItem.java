package com.galmetec.practicalExamination.android.model;

/**
 * One entry of the circle list; named by CircleContract only.
 */
public class CircleItem {
}
