/*
 * Polls the recorder's amplitude every 300 ms while isRecording holds, re-posting itself on the
 * activity's handler. The chain ends on the first run after recording stops.
 */
package com.valrerel.app.chatroom;

/**
 * 更新录音音量图
 */
class AmplitudeRunnable implements Runnable {
	final ChatroomActivity activity;

	AmplitudeRunnable(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isRecording) return;
		activity.updateAmplitude(activity.voiceRecorder.getAmplitude());
		activity.handler.postDelayed(this, 300);
	}
}
