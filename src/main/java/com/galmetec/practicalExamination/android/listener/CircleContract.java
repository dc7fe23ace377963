/*
 * Declares a view and presenter pair for a list of circle items addressed by position: the
 * presenter takes requests to delete comments, add or remove likes and load data, and the view
 * declares an update callback for each such change.
 */
package com.galmetec.practicalExamination.android.listener;

import com.galmetec.practicalExamination.android.model.CircleItem;
import com.galmetec.practicalExamination.android.model.CommentConfig;
import com.galmetec.practicalExamination.android.model.CommentItem;

import java.util.List;

import org.json.JSONArray;

public interface CircleContract {
    interface View{
        public void update2DeleteTask(int circlePosition);
        public void update2DeleteComment(int circlePosition, String commentId);
        public void update2AddComment(int circlePosition, CommentItem addItem);
        public void update2AddFavorite(int circlePosition, String commentId);
        public void update2DeleteFavort(int circlePosition, String favorter);
        public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, String tempCommentText);
        public void update2loadData(List<CircleItem> list);
    }
    interface Presenter{
        public void deleteComment(int circlePosition, String commentId); //删除评论
        public void addFavort(int circlePosition, String toDynamicId); //添加点赞
        public void deleteFavort(int circlePosition, String commentId); //取消点赞
        /**
         * Takes raw JSONArray data while update2loadData receives a parsed CircleItem list, so the
         * conversion falls to the implementing presenter.
         */
        public void loadData(JSONArray datas);
    }
}
