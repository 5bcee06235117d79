/*
 * Private messages carried in the Data field, not in List as some other list responses use.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.MessageInfo;
import com.jalnorix.bbs.http.BaseResponse;

import java.util.List;

/**
 * 私信内容列表
 */
public class MessageInfoListResponse extends BaseResponse {
	public List<MessageInfo> Data;
}
