/*
 * Runs on the UI thread after an upload. A failed message is removed from the store, and the list
 * redraws either way, so a successful one shows its new Content.
 */
package com.valrerel.app.chatroom;

import com.valrerel.app.json.MessageInfo;

/**
 * 图片发送结果: a failed message leaves the list again.
 */
class SendPictureCallback {
	final ChatroomActivity activity;

	SendPictureCallback(ChatroomActivity activity) {
		this.activity = activity;
	}

	void onResult(boolean ok, MessageInfo message) {
		if (!ok) {
			activity.messageStore.remove(message);
			activity.DisplayToast("发送失败");
		}
		activity.adapter.notifyDataSetChanged();
	}
}
