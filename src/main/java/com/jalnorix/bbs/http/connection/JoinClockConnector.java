/*
 * Joins or checks in to a board by passing a JoinClockIncident, built from this connector, the
 * board id and the action code, to the inherited AsyncRequest.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ConnectionCallback;

/**
 * 板块入驻(rz)/打卡(dk)
 * @see com.jalnorix.bbs.http.response.JoinClockResponse
 */
public class JoinClockConnector extends BaseConnector {

	/**
	 * Formatted with the board id first and the action code second.
	 */
	String api = "/Forum/%s?a=%s";

	public JoinClockConnector(Context context) {
		super(context);
	}

	/**
	 * @param id 板块ID
	 * @param type rz 入驻，dk 打卡
	 */
	public void signInOrClock(String id, String type, ConnectionCallback callback) {
		AsyncRequest(new JoinClockIncident(this, id, type), callback);
	}
}
