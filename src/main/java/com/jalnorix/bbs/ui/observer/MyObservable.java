/*
 * Holds an int code and broadcasts it to registered observers. change must call setChanged first,
 * since Observable only notifies while the changed flag is set.
 */
package com.jalnorix.bbs.ui.observer;

import java.util.Observable;

/**
 * 未读消息数（-1 为已退出登录）的被观察者
 */
public class MyObservable extends Observable {

	private int code;

	/**
	 * Only stores the code; observers hear nothing until change is called.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void change() {
		setChanged();
		notifyObservers();
	}
}
