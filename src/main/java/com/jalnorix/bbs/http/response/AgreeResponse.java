/*
 * Vote outcome, with the updated good and bad counts as ints.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.http.BaseResponse;

/**
 * 赞/踩结果，vote: 0 无，1 赞，2 踩
 */
public class AgreeResponse extends BaseResponse {
	public int vote;
	public int goodVoteCount;
	public int badVoteCount;
}
