/*
 * No-op RequestListener, so callers override only the callbacks they need.
 */
package com.jalnorix.bbs.http;

public class SimpleRequestListener implements RequestListener {

	@Override
	public void onSuccess(Object response) {
	}

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onFinish() {
	}
}
