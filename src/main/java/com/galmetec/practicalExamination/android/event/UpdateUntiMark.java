package com.galmetec.practicalExamination.android.event;

/**
 * 需要更新未批阅个数
 */
public class UpdateUntiMark {
}
