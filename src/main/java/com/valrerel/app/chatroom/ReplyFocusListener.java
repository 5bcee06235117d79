/*
 * Resets the face state when the reply box gains focus while the face panel is visible, which also
 * covers focus that arrives without a click. Losing focus does nothing.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 输入框获得焦点时关闭表情面板
 */
class ReplyFocusListener implements View.OnFocusChangeListener {
	final ChatroomActivity activity;

	ReplyFocusListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.faceView.getVisibility() == View.VISIBLE) activity.resetFaceState();
	}
}
