/*
 * Hides the publish panel, focuses the reply box and asks for the soft keyboard, switching the
 * bottom bar back to typing.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 回到文本输入
 */
class TextPubClickListener implements View.OnClickListener {
	final ChatroomActivity activity;

	TextPubClickListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChatroomActivity.messageLayout.setVisibility(View.GONE);
		activity.replyEdit.requestFocus();
		activity.inputMethodManager.showSoftInput(activity.replyEdit, 0);
	}
}
