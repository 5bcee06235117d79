/*
 * Builds the page request for a topic's replies. The path carries the topic id, and toJson
 * produces a query string with the page, the page size, and the device and access keys as they
 * stand when it is called.
 */
package com.jalnorix.bbs.http.service;

import com.jalnorix.bbs.http.BaseRequest;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.HttpClient;
import com.jalnorix.lib.util.RequestParams;

class CommentListRequest extends BaseRequest {

	String id;
	int page;
	/** 每页条数 */
	int pl = 20;

	CommentListRequest(String id, int page) {
		this.id = id;
		this.page = page;
	}

	@Override
	protected String getPath() {
		return "/PostList/" + id;
	}

	@Override
	protected String toJson() {
		RequestParams params = new RequestParams();
		params.put("page", page + "");
		params.put("pl", pl + "");
		params.put("dk", AppConstants.DeviceKey);
		params.put("ak", AppConstants.AccessKey);
		return HttpClient.getUrlWithQueryString("", params);
	}
}
