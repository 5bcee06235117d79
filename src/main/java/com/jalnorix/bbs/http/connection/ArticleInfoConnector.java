/*
 * Fetches one topic's details: the topic id is formatted into the path, and the inherited AsyncGet
 * decodes the reply as ArticleInfoResponse for the callback.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ArticleInfoResponse;

/**
 * 帖子详情
 */
public class ArticleInfoConnector extends BaseConnector {

	// 帖子id
	private final String api = "/Topic/%s";

	public ArticleInfoConnector(Context context) {
		super(context);
	}

	public void getArticleInfo(String id, ConnectionCallback callback) {
		AsyncGet(formatApiUrl(api, id), ArticleInfoResponse.class, callback);
	}
}
