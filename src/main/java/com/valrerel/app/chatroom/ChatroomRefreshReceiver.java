/*
 * Reloads an open chat screen's messages, passing false for isViewBottom, when a broadcast's
 * roomid extra, parsed to an int, equals that screen's roomId.
 */
package com.valrerel.app.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrerel.app.util.StringUtils2;

public class ChatroomRefreshReceiver extends BroadcastReceiver {
	final ChatroomActivity activity;
	
	public ChatroomRefreshReceiver(ChatroomActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int roomid = StringUtils2.toInt(intent.getStringExtra("roomid"));
		if(activity.roomId == roomid) activity.loadMessages(false);
	}
}
