/*
 * Toggles the publish panel held in ChatroomActivity's static messageLayout. If the panel is
 * visible it is simply hidden. Otherwise the face panel is closed when faceButton carries a tag,
 * the keyboard is hidden, and then the panel is shown.
 */
package com.valrerel.app.chatroom;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 打开或关闭发布图文(语音、图片)面板
 */
class AddClickListener implements View.OnClickListener {
	final ChatroomActivity activity;

	AddClickListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LinearLayout panel = ChatroomActivity.messageLayout;
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			return;
		}
		// the publish panel replaces the keyboard and the face panel
		if (activity.faceButton.getTag() != null) activity.toggleFace();
		activity.inputMethodManager.hideSoftInputFromWindow(activity.replyEdit.getWindowToken(), 0);
		panel.setVisibility(View.VISIBLE);
	}
}
