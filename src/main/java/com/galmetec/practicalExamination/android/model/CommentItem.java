package com.galmetec.practicalExamination.android.model;

/**
 * One comment of a circle entry; named by CircleContract only.
 */
public class CommentItem {
}
