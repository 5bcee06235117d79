package com.valrerel.app.json;

/**
 * 文章: one article as the post API returns it (also one search hit).
 */
public class ArticleInfo {
	public int id;
	public String title;
	public String author;
	public String posttime;
	public int comment;
	public String url;
	public String videourl;
	public String content;
}
