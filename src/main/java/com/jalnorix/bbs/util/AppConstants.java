package com.jalnorix.bbs.util;

import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.ui.observer.MyObservable;

/**
 * 论坛全局状态与接口地址
 */
public class AppConstants {

	/** 设备标识（OpenUDID） */
	public static String DeviceKey = "";
	/** 登录令牌，未登录为空 */
	public static String AccessKey = "";
	public static boolean isLogined = false;
	public static boolean isVerifyLogined = false;
	public static UserInfoResponse userInfo;
	/** 未读消息数，-1 表示已退出 */
	public static final MyObservable myObservable = new MyObservable();

	public static String ACCESS_LINK = "http://api.bbs.example";
	public static String ACCESS_BBS_LINK = "http://bbs.bbs.example";
	public static String ACCESS_LINK_OTHER = "http://msg.bbs.example";
	public static String ACCESS_LINK_TQ = "http://tq.bbs.example";
	public static String CHANNEL_NAME = "default";
	public static String USER_AGENT = "Mozilla/5.0 (Linux; Android 4.4) AppleWebKit/537.36 Mobile Safari/537.36 bbs";
}
