package com.valrerel.app.json;

import java.util.List;

/**
 * 聊天室列表数据
 */
public class ChatroomJson {
	public List<ChatroomInfo> Data;
}
