/*
 * Uploaded attachments, each with an id and a URL, returned by UploadImageConnectior.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Attachment;
import com.jalnorix.bbs.http.BaseResponse;

/**
 * 上传图片结果
 */
public class UploadImageResponse extends BaseResponse {
	public java.util.List<Attachment> List;
}
