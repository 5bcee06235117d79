package com.valrerel.app.json;

/**
 * 聊天室信息
 */
public class ChatroomInfo {
	public int ID;
	public String Name;
}
