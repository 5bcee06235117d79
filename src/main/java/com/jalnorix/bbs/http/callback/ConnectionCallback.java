/*
 * Result receiver; the callers here cast the Object to the response type they expect.
 */
package com.jalnorix.bbs.http.callback;

/**
 * 请求结果回调（主线程），失败时为 null
 */
public interface ConnectionCallback {
	void result(Object o);
}
