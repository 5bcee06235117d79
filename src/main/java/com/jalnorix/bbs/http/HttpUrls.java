/*
 * Holds a full URL constant, built from the shared access link plus a search path.
 */
package com.jalnorix.bbs.http;

import com.jalnorix.bbs.util.AppConstants;

public class HttpUrls {
	/** 搜索页面 */
	public static final String GAMEBOX_SEARCH = AppConstants.ACCESS_LINK + "/Search";
}
