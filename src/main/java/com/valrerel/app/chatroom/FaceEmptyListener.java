/*
 * Clears the whole reply box, faces included, by replacing its text with an empty string.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 清空输入
 */
class FaceEmptyListener implements View.OnClickListener {
	final ChatroomActivity activity;

	FaceEmptyListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyEdit.setText("");
	}
}
