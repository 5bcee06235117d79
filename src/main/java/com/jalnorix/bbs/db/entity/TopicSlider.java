/*
 * One carousel image on the forum home page, pointing at either a topic or a link.
 */
package com.jalnorix.bbs.db.entity;

/**
 * 论坛首页轮播图；TopicId 为空时打开 Url
 */
public class TopicSlider {
	public String Id;
	public String Title;
	public String Image;
	public String TopicId;
	public String Url;
}
