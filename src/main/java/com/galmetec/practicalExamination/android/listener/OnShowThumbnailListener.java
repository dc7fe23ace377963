/*
 * Gives the implementer the ImageView in which a thumbnail is shown.
 */
package com.galmetec.practicalExamination.android.listener;

import android.widget.ImageView;

/**
 * show thumbnail listener
 */
public interface OnShowThumbnailListener {

	public void onShowThumbnail(ImageView ivThumbnail);

}
