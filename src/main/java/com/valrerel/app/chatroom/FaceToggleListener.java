/*
 * Opens or closes the face panel by passing the click to the activity's toggleFace.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 表情面板开关
 */
class FaceToggleListener implements View.OnClickListener {
	final ChatroomActivity activity;

	FaceToggleListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleFace();
	}
}
