/*
 * Drives voice recording from touches on the hold button, using the activity's isRecording,
 * isSending and voiceBusy flags as shared state.
 */
package com.valrerel.app.chatroom;

import android.view.MotionEvent;
import android.view.View;

import com.valrerel.app.util.StringUtils2;

/**
 * 按住录音: down starts, sliding up off the button cancels, release sends; recordings shorter
 * than a second are dropped with the short hint.
 */
class RecorderTouchListener implements View.OnTouchListener {
	static final long MIN_DURATION = 1000;
	final ChatroomActivity activity;
	long startTime;
	private boolean cancelled;

	RecorderTouchListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new press is swallowed while a message is sending, a voice upload is running or a
			// recording is underway.
			if (activity.isSending || activity.voiceBusy || activity.isRecording) return true;
			if (StringUtils2.isEmpty(activity.voiceDir)) activity.voiceDir = activity.getPicturePath();
			activity.voiceFileName = System.currentTimeMillis() + ".amr";
			activity.isRecording = true;
			cancelled = false;
			// Uses event time, so the length measured on release comes from the same clock.
			startTime = event.getEventTime();
			activity.showRecordState((byte) 0);
			activity.startRecording(activity.voiceFileName);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!activity.isRecording) break;
			// a finger more than 50dp above the button cancels
			cancelled = event.getY() < -50 * activity.displayMetrics.density;
			// Moving back down clears cancelled again, so only the finger's position at release
			// decides.
			activity.showRecordState(cancelled ? (byte) 3 : (byte) 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!activity.isRecording) break;
			activity.isRecording = false;
			activity.finishRecording();
			long duration = event.getEventTime() - startTime;
			// A system cancel of the gesture discards the recording just as sliding off does.
			if (cancelled || event.getAction() == MotionEvent.ACTION_CANCEL) {
				activity.recordAnimArea.setVisibility(View.GONE);
				activity.deleteVoiceFile();
			} else if (duration < MIN_DURATION) {
				// A press shorter than MIN_DURATION, for example 700 ms, shows state 1 and deletes
				// the file.
				activity.showRecordState((byte) 1);
				activity.deleteVoiceFile();
			} else {
				// isSending is set before sending, so new presses are refused until it is cleared
				// again.
				activity.isSending = true;
				activity.sendVoiceMessage((byte) 2, duration);
			}
			break;
		}
		return true;
	}
}
