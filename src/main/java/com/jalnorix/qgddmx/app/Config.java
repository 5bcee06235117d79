/*
 * Sets this app's values on the shared ApiConstants fields. InitConfig assigns the mutable ones
 * (names, storage directory, article activity class, broadcast actions), so it must run before any
 * of them are read. The static constants hold the endpoints used by the screens.
 */
package com.jalnorix.qgddmx.app;

import com.valrerel.app.BaseActivity2;
import com.valrerel.app.ArticleActivity2;
import com.valrerel.app.util.ApiConstants;
import com.valrerel.app.util.StoragePaths;

import java.io.File;

public class Config extends ApiConstants {
	
	public static void InitConfig() {
		APP_NAME = "gamehub_helpers/qgddmx";
		APP_USER_AGENT = "qgddmx.gamehub.example";
		// Derived from APP_NAME, which is assigned just above, so the order of these lines
		// matters.
		APP_SHARE_PATH = APP_NAME + "/share";
		// This depends on StoragePaths.rootDir already being set when InitConfig runs.
		StoragePaths.appDir = StoragePaths.rootDir + File.separator + APP_NAME;
		
		BaseActivity2.ArticleClass = ArticleActivity2.class;
		
		
		APP_BroadCast_ChannelViewRefresh = "com.jalnorix.qgddmx.app.action.ChannelView_Refresh";
		APP_BroadCast_CommentViewRefresh = "com.jalnorix.qgddmx.app.action.CommentView_Refresh";
	}
	
	public static final String API_Banner="http://www.gamehub.example/api/qgddmx/index/";		

	public static final String API_Search="http://www.gamehub.example/api/qgddmx/search/?q=";
	
	public static final String APP_NAME1="奇怪的大冒险";
	

	public static final String API_01="http://www.gamehub.example/api/gg/cat/?g=奇怪的大冒险";
	
	public static final String API_02="http://www.gamehub.example/api/gg/cat/?g=奇怪的大冒险&list=video";
}
