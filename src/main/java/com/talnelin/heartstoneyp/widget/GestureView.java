/*
 * A plain view made clickable, so it takes taps itself; it draws nothing and sets no listeners of
 * its own.
 */
package com.talnelin.heartstoneyp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tap area above the video and the danmaku.
 */
public class GestureView extends View {
	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}
}
