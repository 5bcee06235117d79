/*
 * Serializable holder for a forum board's id, name and icon.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * 板块
 */
public class Forum implements Serializable {
	public String Id;
	public String Name;
	public String Icon;
}
