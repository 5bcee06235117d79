package com.valrerel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 个推消息: a push's "payload" (bytes). "chatroom:<id>" refreshes that chatroom when it is the open
 * one; anything else is a url that the next home screen start opens (BaseActivity2.Launch_Check_Push).
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
	public static String pushUrl = "";
	private static int chatroomId;

	/** The chatroom that is open now. */
	public static void setChatroom(Context context, int roomId) {
		chatroomId = roomId;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] payload = intent.getByteArrayExtra("payload");
		if (payload == null || payload.length == 0) return;
		String text = new String(payload).trim();
		if (text.startsWith("chatroom:")) {
			String id = text.substring("chatroom:".length());
			if (id.equals(String.valueOf(chatroomId))) {
				context.sendBroadcast(new Intent("com.valrerel.app.action.ChatroomView_Refresh").putExtra("roomid", id));
			}
		} else if (text.length() > 0) {
			pushUrl = text;
		}
	}
}
