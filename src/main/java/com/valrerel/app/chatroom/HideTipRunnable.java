/*
 * When run on the UI thread, hides recordTooShortArea by setting it to GONE.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 隐藏录音过短提示
 */
class HideTipRunnable implements Runnable {
	final ChatroomActivity activity;

	HideTipRunnable(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recordTooShortArea.setVisibility(View.GONE);
	}
}
