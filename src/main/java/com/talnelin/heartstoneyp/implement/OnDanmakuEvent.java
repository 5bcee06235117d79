/*
 * DanmakuView calls these on the main thread after loading or posting.
 */
package com.talnelin.heartstoneyp.implement;

public interface OnDanmakuEvent {
	void onDanmakuLoaded();

	void onDanmakuPostFailed();

	void onDanmakuPostSuccess();
}
