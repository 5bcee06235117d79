/*
 * Runs on a background thread: it opens the chosen picture, uploads it with the message through
 * the store, and posts the outcome through the activity's handler, so the callback always runs on
 * the UI thread.
 */
package com.valrerel.app.chatroom;

import android.content.Intent;

import com.valrerel.app.json.MessageInfo;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 上传图片: the album's picture through the ContentResolver, the camera's from cameraPath; the
 * result goes to the callback on the UI thread.
 */
class SendPictureTask extends Thread {
	final ChatroomActivity activity;
	final int requestCode;
	final Intent data;
	final MessageInfo message;
	final SendPictureCallback callback;

	SendPictureTask(ChatroomActivity activity, int requestCode, Intent data, MessageInfo message, SendPictureCallback callback) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.data = data;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public void run() {
		boolean ok = false;
		try {
			// requestCode picks the source: REQ_CAMERA reads the file the camera wrote, and any
			// other code opens the gallery Uri carried in data.
			InputStream in = requestCode == PictureDialogListener.REQ_CAMERA
					? new FileInputStream(activity.cameraPath)
					: activity.getContentResolver().openInputStream(data.getData());
			ok = activity.messageStore.upload(message, in);
		} catch (Exception e) {
			// A failure to open or upload leaves ok false, so the callback still runs and removes
			// the message.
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
