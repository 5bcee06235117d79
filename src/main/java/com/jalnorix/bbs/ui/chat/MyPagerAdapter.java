/*
 * Pages the emoji grids as prebuilt views, passing no context to the parent adapter.
 */
package com.jalnorix.bbs.ui.chat;

import android.view.View;

import com.jalnorix.bbs.ui.adapter.MyViewPagerAdapter;

import java.util.List;

/**
 * 表情分页
 */
public class MyPagerAdapter extends MyViewPagerAdapter {

	public MyPagerAdapter(List<View> views) {
		super(views, null);
	}
}
