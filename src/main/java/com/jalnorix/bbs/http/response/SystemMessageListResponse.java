/*
 * System messages, held in a field named List like the other paged responses.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.SystemMessage;
import com.jalnorix.bbs.http.BaseResponse;

/**
 * 系统消息列表
 */
public class SystemMessageListResponse extends BaseResponse {
	public java.util.List<SystemMessage> List;
}
