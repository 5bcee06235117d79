/*
 * Adds nothing to BaseConnector beyond its constructor.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

/**
 * 回复列表（由 CommentListService 请求）
 */
public class CommentListConnector extends BaseConnector {

	public CommentListConnector(Context context) {
		super(context);
	}
}
