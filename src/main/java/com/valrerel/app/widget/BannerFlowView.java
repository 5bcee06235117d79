package com.valrerel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnorix.lib.widget.ViewFlow;

/**
 * 首页广告条: the forum's ViewFlow carousel under the names HomeFragment uses.
 */
public class BannerFlowView extends ViewFlow {

	public BannerFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoFlow() {
		startAutoFlowTimer();
	}
}
