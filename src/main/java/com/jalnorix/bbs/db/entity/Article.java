/*
 * Plain data for one entry in a topic list, with public fields filled from JSON and the thread
 * starter kept as a nested User.
 */
package com.jalnorix.bbs.db.entity;

import java.util.List;

/**
 * 帖子列表项
 */
public class Article {
	public String Id;
	public String Title; //帖子标题
	public String PostTypeName; //分类信息
	public String PostTypeId;
	public boolean IsDigest; //是否精华帖
	public boolean IsTop; //是否置顶
	public int ReplyCount; //回复数
	public int ViewCount; //浏览数
	public String LastUpdateTime;
	public String CreateTime;
	public String Brief;
	public User CreatedBy; //楼主
	public List<String> Pictures;
}
