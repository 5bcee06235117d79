/*
 * ReplayActivity treats a non-null Result as a successful reply.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.BaseResponse;

/**
 * 回复结果
 */
public class ReplayResponse extends BaseResponse {
	public Replay Result;
}
