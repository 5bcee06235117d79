package com.valrerel.app.json;

/**
 * 频道信息: one list channel (also a left menu page of the config)
 */
public class ChannelInfo {
	public int id;
	public String name;
	public String title;
	public String url;
}
