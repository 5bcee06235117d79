/*
 * Loads the list of chat rooms. It prefers a JSON copy cached in the app's files directory and
 * fetches from the room-list service only when that cache can't be read. The constructor makes
 * this choice synchronously, so any network request runs on the thread that builds the loader. A
 * successful fetch replaces rooms and writes the raw response bytes to the cache file for later
 * loads.
 */
package com.valrerel.app.chatroom;

import android.content.Context;

import com.valrerel.app.MainApp;
import com.valrerel.app.json.ChatroomInfo;
import com.valrerel.app.json.ChatroomJson;
import com.valrerel.app.util.HttpRequestClient;
import com.valrerel.app.util.JsonFileUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatroomListLoader {
	private ChatroomJson chatroomData;
	private String fileName = "chatroom_list.xml";
	private String filePath = "";
	private List<ChatroomInfo> rooms = new ArrayList<ChatroomInfo>();
	
	private String roomListUrl = "http://tq.chatservice.example/roomapi/TalkRoom?platform=2&bundle=%s";

	public ChatroomListLoader(Context context) {
		filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
		if(!loadFromCache()) fetchFromNetwork();
	}
	
	public List<ChatroomInfo> getRooms(){
		// rooms is refilled from the latest parsed data; if nothing parsed, the previous list,
		// which may be empty, is returned.
		if (chatroomData != null && chatroomData.Data != null) {
			rooms.clear();
			rooms.addAll(chatroomData.Data);
		}
		return rooms;
	}

	public boolean loadFromCache() {
		if("" == filePath) return false;
		
		chatroomData = JsonFileUtils.readJson(filePath, ChatroomJson.class);
		if (chatroomData != null && chatroomData.Data != null) {
			rooms.clear();
			rooms.addAll(chatroomData.Data);
			return true;
		}
		
		return false;
	}
	
	public List<ChatroomInfo> fetchFromNetwork(){
		try {
			String packageName = MainApp.getAppContext().getApplicationContext().getPackageName();
			// The app's package name fills the bundle parameter.
			String url = String.format(roomListUrl, packageName);
			byte[] data = new HttpRequestClient().getBytes(url);
			chatroomData = JsonFileUtils.parseJson(data, ChatroomJson.class);
			if (chatroomData != null && chatroomData.Data != null) {
				rooms.clear();
				rooms.addAll(chatroomData.Data);
				// Only a response that parsed with a non-null Data list is cached, so a bad
				// response leaves the cache file as it was.
				JsonFileUtils.saveBytes(data, filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rooms;
	}

}
