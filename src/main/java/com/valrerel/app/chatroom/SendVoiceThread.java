/*
 * Uploads the recorded file as a voice message off the UI thread and posts the result to its
 * callback through the activity's handler.
 */
package com.valrerel.app.chatroom;

import com.valrerel.app.json.MessageInfo;

import java.io.FileInputStream;

/**
 * 上传录音文件 (activity.voiceFile) with its length in seconds.
 */
class SendVoiceThread extends Thread {
	final ChatroomActivity activity;
	final MessageInfo message;
	final long duration;
	final SendVoiceCallback callback;

	SendVoiceThread(ChatroomActivity activity, MessageInfo message, long duration, SendVoiceCallback callback) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
		this.callback = callback;
		// voiceBusy is set when the thread is built, not when it starts, so presses are refused
		// from that point until the callback clears it.
		activity.voiceBusy = true;
	}

	@Override
	public void run() {
		boolean ok = false;
		// Milliseconds are rounded to seconds, with a minimum of 1: 400 ms gives 1, 1400 gives 1
		// and 1600 gives 2.
		message.Duration = Math.max(1, Math.round(duration / 1000.0));
		try {
			ok = activity.messageStore.upload(message, new FileInputStream(activity.voiceFile));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final boolean result = ok;
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result, message);
			}
		});
	}
}
