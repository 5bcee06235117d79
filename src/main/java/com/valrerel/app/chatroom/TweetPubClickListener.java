/*
 * Asks the activity to show its photo dialog when clicked.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 发布图片
 */
class TweetPubClickListener implements View.OnClickListener {
	final ChatroomActivity activity;

	TweetPubClickListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoDialog();
	}
}
