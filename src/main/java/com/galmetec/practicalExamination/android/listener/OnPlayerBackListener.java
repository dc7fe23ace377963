package com.galmetec.practicalExamination.android.listener;

/**
 * player back listener
 */
public interface OnPlayerBackListener {

	/**
	 * Called when the user leaves the player through its back action.
	 */
	public void onPlayerBack();

}
