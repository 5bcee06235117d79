/*
 * Plain holder for a system message; its two flags arrive as the strings "true" or "false", not as
 * booleans.
 */
package com.jalnorix.bbs.db.entity;

/**
 * 系统消息
 */
public class SystemMessage {
	public String ID;
	public String Title;
	public String Content;
	public String CreateTime;
	public String HasRead; //"true"/"false"
	public String Exchanged; //"true"/"false"
}
