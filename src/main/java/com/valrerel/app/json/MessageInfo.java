package com.valrerel.app.json;

/**
 * 聊天消息: ContentType 0 文本, 1 图片, 2 语音; Content holds the text or the picture/voice url.
 * ID is 0 until the server has stored the message.
 */
public class MessageInfo {
	public int ID;
	public int RoomID;
	public int Sender;
	public String Avatar;
	public int ContentType;
	public String Content;
	public long Duration; // 语音时长(秒)
	public long Time;
}
