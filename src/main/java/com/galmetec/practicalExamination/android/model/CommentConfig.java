package com.galmetec.practicalExamination.android.model;

/**
 * Where a comment being written belongs; named by CircleContract only.
 */
public class CommentConfig {
}
