/*
 * Mirrors the update signature of java.util.Observer as a standalone callback interface.
 */
package com.jalnorix.bbs.http.callback;

import java.util.Observable;

public interface ObserverCallback {
	void update(Observable observable, Object obj);
}
