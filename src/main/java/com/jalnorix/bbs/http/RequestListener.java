/*
 * GenericService calls onSuccess or onFailure, then onFinish, all on the main thread.
 */
package com.jalnorix.bbs.http;

public interface RequestListener {

	void onSuccess(Object response);

	void onFailure(String msg);

	void onFinish();
}
