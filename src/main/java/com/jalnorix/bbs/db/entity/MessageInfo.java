/*
 * Plain holder for one private message, with the sender and receiver ids kept as Strings.
 */
package com.jalnorix.bbs.db.entity;

/**
 * 私信内容
 */
public class MessageInfo {
	public int ID;
	public String UserID;
	public String ToUserID;
	public String ContentType; //0 文字
	public String Body;
	public String CreateTime;
	public String APP;
}
