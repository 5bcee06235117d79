/*
 * Reports a reply by passing a ReportIncident, built from this connector and the reply id, to the
 * inherited AsyncRequest.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ConnectionCallback;

/**
 * 举报回复
 * 
 * @see com.jalnorix.bbs.http.response.ResultResponse
 */
public class ReportConnector extends BaseConnector {

	// 回复id
	String api = "/Post/%s?a=jb";

	public ReportConnector(Context context) {
		super(context);
	}

	public void doReport(String id, ConnectionCallback callback) {
		AsyncRequest(new ReportIncident(this, id), callback);
	}
}
