package com.galmetec.practicalExamination.android.event;

/**
 * 更新自己的作品
 */
public class AssociationRefreshEvent {
}
