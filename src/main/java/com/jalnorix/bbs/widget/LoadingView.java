package com.jalnorix.bbs.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面中央的加载圈
 */
public class LoadingView extends FrameLayout {

	public LoadingView(Context context) {
		super(context);
		addView(new ProgressBar(context));
	}
}
