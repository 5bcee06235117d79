package com.valrerel.app.util;

/**
 * 接口与应用常量. An app subclasses it (Config) and sets the APP_ fields at start; the defaults
 * hold until then.
 */
public class ApiConstants {
	public static String APP_NAME = "game_helpers";
	public static String APP_USER_AGENT = "helper.gamehub.example";
	public static String APP_SHARE_PATH = APP_NAME + "/share";
	public static String APP_PICTURE_PATH = APP_NAME + "/pictures";
	public static String APP_BroadCast_ChannelViewRefresh = "com.valrerel.app.action.ChannelView_Refresh";
	public static String APP_BroadCast_CommentViewRefresh = "com.valrerel.app.action.CommentView_Refresh";

	// 频道列表
	public static String API_01 = "http://www.gamehub.example/api/gg/cat/?c=1";
	public static String API_02 = "http://www.gamehub.example/api/gg/cat/?c=2&list=video";
	public static String API_03 = "http://www.gamehub.example/api/gg/cat/?c=3";
	public static String API_04 = "http://www.gamehub.example/api/gg/cat/?c=4";
	public static String API_05 = "http://www.gamehub.example/api/gg/cat/?c=5";
	public static String API_06 = "http://www.gamehub.example/api/gg/cat/?c=6";
	public static String API_07 = "http://www.gamehub.example/api/gg/cat/?c=7";
	public static String API_08 = "http://www.gamehub.example/api/gg/cat/?c=8";
	public static String API_09 = "http://www.gamehub.example/api/gg/cat/?c=9";
	public static String API_10 = "http://www.gamehub.example/api/gg/cat/?c=10";
	public static String API_11 = "http://www.gamehub.example/api/gg/cat/?c=11";
	public static String API_Search = "http://www.gamehub.example/api/search/?q=";
}
