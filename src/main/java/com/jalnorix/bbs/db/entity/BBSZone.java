/*
 * Holds a forum zone's id, name and the forums it contains.
 */
package com.jalnorix.bbs.db.entity;

import java.util.List;

/**
 * 论坛分区，包含若干板块
 */
public class BBSZone {
	public String Id;
	public String Name;
	public List<Forum> Forums;
}
