/*
 * Casts, changes or clears a vote on a post or reply. It builds an AgreeIncident from this
 * connector, the id and the vote value, then hands it to the inherited AsyncRequest, which
 * delivers the result to the callback.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.util.AppConstants;

/**
 * 赞/踩帖子或回复
 * 
 * @see com.jalnorix.bbs.http.response.AgreeResponse
 */
public class AgreeConnector extends BaseConnector {

	// 帖子（回复）id，投票值
	String api = "/Post/%s?a=zan&vote=%s";

	public AgreeConnector(Context context) {
		super(context);
	}

	/**
	 * @param type 1 赞同，2 踩，0 取消
	 */
	public void doAgree(String id, String type, ConnectionCallback callback) {
		// 页面打开后才登录时，用当前的登录令牌
		ak = AppConstants.AccessKey;
		AsyncRequest(new AgreeIncident(this, id, type), callback);
	}
}
