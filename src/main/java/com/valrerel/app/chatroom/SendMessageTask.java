/*
 * Posts one text message off the UI thread, and any exception counts as a failure. On success it
 * reloads the latest messages scrolled to the bottom, so the sent message appears as the server's
 * copy; otherwise a toast reports the failure.
 */
package com.valrerel.app.chatroom;

import android.os.AsyncTask;

import com.valrerel.app.json.MessageInfo;

/**
 * 发送文本消息
 */
class SendMessageTask extends AsyncTask<Void, Void, Boolean> {
	final ChatroomActivity activity;
	final MessageInfo message;

	SendMessageTask(ChatroomActivity activity, MessageInfo message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			return activity.messageStore.send(message);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok) activity.loadMessages(true);
		else activity.DisplayToast("消息发送失败");
	}
}
