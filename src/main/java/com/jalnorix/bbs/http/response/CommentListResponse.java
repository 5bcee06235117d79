/*
 * A page of Replay items, held in a field named List, which is why the type is written out as
 * java.util.List.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.BaseResponse;

/**
 * 回复列表
 */
public class CommentListResponse extends BaseResponse {
	public java.util.List<Replay> List;
}
