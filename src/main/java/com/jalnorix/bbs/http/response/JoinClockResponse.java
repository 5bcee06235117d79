/*
 * Wraps the user's board status as it stands after joining or checking in.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.ForumUserStatus;
import com.jalnorix.bbs.http.BaseResponse;

/**
 * 入驻/打卡结果
 */
public class JoinClockResponse extends BaseResponse {
	public ForumUserStatus Result;
}
