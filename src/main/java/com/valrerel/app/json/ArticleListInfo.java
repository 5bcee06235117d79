package com.valrerel.app.json;

/**
 * 文章列表项: one row of a channel list. url is the article API url shown by ArticleActivity2;
 * a row with a youkuid is a video.
 */
public class ArticleListInfo {
	public int id;
	public String title;
	public String url;
	public String content;
	public String posttime;
	public String author;
	public String img;
	public String youkuid;
}
