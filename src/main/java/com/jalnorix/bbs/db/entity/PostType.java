/*
 * Serializable post category; its int Id is the value publishing sends as PostTypeId.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * 帖子分类
 */
public class PostType implements Serializable {
	public int Id;
	public String Name;
}
