/*
 * Builds the forum list request for the "/Forum" path. The body is a query string of dk, ak and
 * the page number, and page starts at 0.
 */
package com.jalnorix.bbs.http.service;

import com.jalnorix.bbs.http.BaseRequest;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.HttpClient;
import com.jalnorix.lib.util.RequestParams;

class BbsRequest extends BaseRequest {

	public int page = 0;

	@Override
	protected String getPath() {
		return "/Forum";
	}

	@Override
	protected String toJson() {
		RequestParams params = new RequestParams();
		params.put("dk", AppConstants.DeviceKey);
		params.put("ak", AppConstants.AccessKey);
		params.put("page", page + "");
		return HttpClient.getUrlWithQueryString("", params);
	}

}
