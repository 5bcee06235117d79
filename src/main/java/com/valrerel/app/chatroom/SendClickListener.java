/*
 * Builds a text message from the reply box, using the session user's ID and avatar, hands it to
 * sendMessage and clears the box.
 */
package com.valrerel.app.chatroom;

import android.view.View;

import com.valrerel.app.MainApp;
import com.valrerel.app.json.MessageInfo;
import com.valrerel.app.json.UserInfo;

/**
 * 发送文本消息: empty text is not sent; the message shows once the room reloads.
 */
class SendClickListener implements View.OnClickListener {
	final ChatroomActivity activity;

	SendClickListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.replyEdit.getText().toString();
		// Whitespace-only input is ignored, but any other text is sent untrimmed.
		if (text.trim().length() == 0) return;
		UserInfo user = MainApp.getInstance().session.user;
		MessageInfo message = new MessageInfo();
		message.RoomID = activity.roomId;
		message.Sender = user.UserId;
		message.Avatar = user.Profile.Avatar;
		message.ContentType = 0;
		message.Content = text;
		activity.sendMessage(message);
		// The box is cleared at once, before the send result is known.
		activity.replyEdit.setText("");
	}
}
