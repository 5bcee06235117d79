/*
 * Request contract: GenericService builds its URL from the shared access link, then getPath(),
 * then toJson().
 */
package com.jalnorix.bbs.http;

/**
 * GenericService 的请求：路径加查询串
 */
public abstract class BaseRequest {

	protected abstract String getPath();

	protected abstract String toJson();
}
