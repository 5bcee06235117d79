/*
 * Serializable; ForumPublishActivity reads it from the intent extra "data" and offers only the
 * post types in TypesCanPost.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 当前用户在板块中的状态：能否入驻、打卡，声望，可发帖的分类
 */
public class ForumUserStatus implements Serializable {
	public boolean CanCheckin;
	public boolean CanReside;
	public String ForumLevel;
	public List<PostType> TypesCanPost;
}
