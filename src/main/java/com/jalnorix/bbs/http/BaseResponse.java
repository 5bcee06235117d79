/*
 * Common result fields that the response classes extend; ForumPublishActivity treats Ok as
 * success.
 */
package com.jalnorix.bbs.http;

import java.io.Serializable;

/**
 * 所有响应的公共字段
 */
public class BaseResponse implements Serializable {
	public int ResultCode;
	public String ResultDescripts;
	public boolean Ok;
}
