/*
 * Adapts java.util.Observer to an ObserverCallback, forwarding every update's observable and
 * argument unchanged. The callback must be non-null.
 */
package com.jalnorix.bbs.ui.observer;

import com.jalnorix.bbs.http.callback.ObserverCallback;

import java.util.Observable;
import java.util.Observer;

public class MyObserver implements Observer {

	private ObserverCallback callback;

	public MyObserver(ObserverCallback callback) {
		this.callback = callback;
	}

	@Override
	public void update(Observable observable, Object obj) {
		callback.update(observable, obj);
	}
}
