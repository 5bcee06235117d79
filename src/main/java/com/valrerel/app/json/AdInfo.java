package com.valrerel.app.json;

/**
 * 启动广告: image is shown on the splash, type and url go to Navigator.navigate.
 */
public class AdInfo {
	public String image;
	public int type;
	public String url;
}
