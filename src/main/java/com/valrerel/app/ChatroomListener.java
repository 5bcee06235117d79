/*
 * Opens the chat room screen for the first room in MainApp's chat room data, storing that room as
 * MainApp.currentRoom first. With a null or empty room list it shows a "coming soon" message
 * instead.
 */
package com.valrerel.app;

import android.content.Intent;
import android.view.View;

import com.valrerel.app.chatroom.ChatroomActivity;
import com.valrerel.app.util.Navigator;

class ChatroomListener implements View.OnClickListener{

	final HomeFragment fragment;
	
	ChatroomListener(HomeFragment hf)
	{
		this.fragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		// 显示聊天室
		MainApp mainapp = MainApp.getInstance();
        if (mainapp.chatroomData.getRooms() != null && mainapp.chatroomData.getRooms().size() > 0)
        {
        	// Only the first room is ever opened, and it is set on MainApp before the intent is
        	// sent.
        	mainapp.currentRoom = mainapp.chatroomData.getRooms().get(0);
        	Intent intent = new Intent(fragment.activity, ChatroomActivity.class);
        	fragment.activity.startActivity(intent);
        }
        else
        {
        	Navigator.showMessage(fragment.activity, "即将开放聊天室");
        }
	}

}
