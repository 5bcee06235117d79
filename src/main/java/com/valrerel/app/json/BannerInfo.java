package com.valrerel.app.json;

/**
 * 广告条: one banner (also one related app of the config's family list). type and url go to
 * Navigator.navigate.
 */
public class BannerInfo {
	public String title;
	public String image;
	public int type;
	public String url;
}
