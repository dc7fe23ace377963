package com.galmetec.practicalExamination.android.listener;

/**
 * control panel visibility change listener
 */
public interface OnControlPanelVisibilityChangeListener {
	
	/**
	 * Receives true when the control panel becomes visible, false when hidden.
	 */
	public void change(boolean isShowing);

}
