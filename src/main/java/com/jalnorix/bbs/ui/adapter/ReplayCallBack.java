/*
 * Reports a tap on a floor's reply button, with its position, the clicked view and the reply.
 */
package com.jalnorix.bbs.ui.adapter;

import android.view.View;

import com.jalnorix.bbs.db.entity.Replay;

/**
 * 点击某一楼层的回复按钮
 */
public interface ReplayCallBack {
	void replayClick(int position, View view, Replay replay);
}
