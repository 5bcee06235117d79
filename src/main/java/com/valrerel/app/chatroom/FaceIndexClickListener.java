/*
 * Jumps the face scroller to the page stored in the clicked indicator's tag and marks that page as
 * current; the tag must be a non-null Integer for the cast and unboxing to work.
 */
package com.valrerel.app.chatroom;

import android.view.View;

/**
 * 表情页指示器点击: the tag holds the page index
 */
class FaceIndexClickListener implements View.OnClickListener {
	final ChatroomActivity activity;

	FaceIndexClickListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int i = (Integer) v.getTag();
		activity.faceScroll.snapToScreen(i);
		activity.setCurrentPage(i);
	}
}
