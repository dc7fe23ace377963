/*
 * Holds custom permission names as string constants under a nested class named permission, so code
 * refers to them as Manifest.permission.NAME.
 */
package com.galmetec.practicalExamination.android;

public final class Manifest {
  public static final class permission {
    /**
     * Each value is a full permission name compared as an exact string, and its prefix differs
     * from this class's Java package.
     */
    public static final String C2D_MESSAGE="com.biemore.practicalExamination.android.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.biemore.practicalExamination.android.permission.MIPUSH_RECEIVE";
    public static final String MESSAGE="com.biemore.practicalExamination.android.push.permission.MESSAGE";
    public static final String PROCESS_PUSH_MSG="com.biemore.practicalExamination.android.permission.PROCESS_PUSH_MSG";
    public static final String JPUSH_MESSAGE="com.biemore.practicalExamination.android.permission.JPUSH_MESSAGE";
    public static final String PUSH_PROVIDER="com.biemore.practicalExamination.android.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.biemore.practicalExamination.android.permission.PUSH_WRITE_PROVIDER";
  }
}
