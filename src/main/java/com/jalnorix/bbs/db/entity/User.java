/*
 * Serializable public profile holding an id, nickname, avatar and an int gender code.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

public class User implements Serializable {
	public String Id;
	public String Nickname;
	public String Avatar;
	public int Gender;
}
