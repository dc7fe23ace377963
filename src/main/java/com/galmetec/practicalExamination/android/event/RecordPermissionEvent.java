package com.galmetec.practicalExamination.android.event;

/**
 * 开始录音的权限
 */
public class RecordPermissionEvent {
}
