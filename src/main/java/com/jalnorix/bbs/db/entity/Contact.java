/*
 * Serializable record of a private-message contact; every field, the unread count included, is
 * held as a String.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * 私信联系人
 */
public class Contact implements Serializable {
	public String UserID;
	public String UserName;
	public String UserAvatar;
	public String UnreadCount;
	public String LastMessage;
	public String LastTime;
}
