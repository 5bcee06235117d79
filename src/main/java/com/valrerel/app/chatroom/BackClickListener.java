/*
 * Closes the chat room by finishing ChatroomActivity when the back control is clicked.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 返回
 */
class BackClickListener implements View.OnClickListener {
	final ChatroomActivity activity;

	BackClickListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
