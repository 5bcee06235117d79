/*
 * Fetches one page of replies. It stores a fresh CommentListRequest each time, then calls request
 * with the page number as the request id that onRequest and onResponse receive.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.GenericService;
import com.jalnorix.bbs.http.RequestListener;
import com.jalnorix.bbs.http.response.CommentListResponse;

/**
 * 帖子的回复列表，按页请求
 */
public class CommentListService extends GenericService<CommentListRequest, CommentListResponse> {

	public CommentListService(Context context) {
		super(context);
	}

	public void getCommentList(String id, int page, RequestListener requestListener) {
		setRequest(new CommentListRequest(id, page));
		request(page, requestListener);
	}
}
