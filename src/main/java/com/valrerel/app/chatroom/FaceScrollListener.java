/*
 * Forwards page changes from the face scroller to the activity, so its current page follows swipes
 * as well as indicator taps.
 */
package com.valrerel.app.chatroom;

import com.valrerel.app.widget.PageChangeListener;

/**
 * 表情页切换
 */
class FaceScrollListener implements PageChangeListener {
	final ChatroomActivity activity;

	FaceScrollListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChange(int page) {
		activity.setCurrentPage(page);
	}
}
