/*
 * While isRecording holds, shows the whole seconds since the touch listener's startTime and
 * refreshes every second. For example, 2500 ms elapsed shows as 2 followed by a double quote. Both
 * sides use uptime, because MotionEvent event times are on the uptimeMillis clock.
 */
package com.valrerel.app.chatroom;

import android.os.SystemClock;

/**
 * 更新录音时长
 */
class RecordTimeRunnable implements Runnable {
	final ChatroomActivity activity;

	RecordTimeRunnable(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isRecording) return;
		long seconds = (SystemClock.uptimeMillis() - ((RecorderTouchListener) activity.recorderTouchListener).startTime) / 1000;
		activity.recordTimeText.setText(seconds + "\"");
		activity.handler.postDelayed(this, 1000);
	}
}
