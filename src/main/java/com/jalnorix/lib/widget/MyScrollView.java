package com.jalnorix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 在指定的纵向区域内（如轮播图）不拦截触摸，让子控件处理横向滑动
 */
public class MyScrollView extends ScrollView {

	private int filterTop = -1;
	private int filterBottom = -1;
	private boolean inFilter;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchAreaFilter(int top, int bottom) {
		filterTop = top;
		filterBottom = bottom;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float y = ev.getY() + getScrollY();
			inFilter = y >= filterTop && y <= filterBottom;
		}
		if (inFilter) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
