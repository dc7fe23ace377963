/*
 * Holds a single boolean for whether the achievement badge is shown, set at construction and
 * replaceable afterwards through its setter.
 */
package com.galmetec.practicalExamination.android.event;

/**
 * 显示我的成就里面的信息
 */
public class ShowAchievementBadgeEvent {

    private boolean showAchievementBadge ;

    public ShowAchievementBadgeEvent(boolean showAchievementBadge) {
        this.showAchievementBadge = showAchievementBadge;
    }

    public boolean isShowAchievementBadge() {
        return showAchievementBadge;
    }

    public void setShowAchievementBadge(boolean showAchievementBadge) {
        this.showAchievementBadge = showAchievementBadge;
    }
}
