/*
 * Helper_PostView calls these for its send and cancel buttons.
 */
package com.talnelin.heartstoneyp.implement;

public interface OnPostEvent {
	boolean onSendClick(String text);

	void onExtraClick();
}
