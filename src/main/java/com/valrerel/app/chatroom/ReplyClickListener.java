/*
 * A tap on the reply box resets the face state while the face panel is visible; taps with the
 * panel hidden do nothing.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 点击输入框时关闭表情面板
 */
class ReplyClickListener implements View.OnClickListener {
	final ChatroomActivity activity;

	ReplyClickListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.faceView.getVisibility() == View.VISIBLE) activity.resetFaceState();
	}
}
