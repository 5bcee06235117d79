/*
 * Acts as a backspace for the reply box. It removes the character before the cursor or, when an
 * image span ends exactly at the cursor, the whole span, so no part of a face's text is left
 * behind.
 */
package com.valrerel.app.chatroom;

import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 删除光标前的一个字符或表情
 */
class FaceDeleteListener implements View.OnClickListener {
	final ChatroomActivity activity;

	FaceDeleteListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Editable text = activity.replyEdit.getText();
		int end = activity.replyEdit.getSelectionStart();
		if (end <= 0) return;
		int start = end - 1;
		// a face is removed whole
		for (ImageSpan span : text.getSpans(end - 1, end, ImageSpan.class)) {
			if (text.getSpanEnd(span) == end) start = Math.min(start, text.getSpanStart(span));
		}
		text.delete(start, end);
	}
}
