/*
 * Subclasses the library circle indicator only to expose refresh(), which calls the inherited
 * reMeasureWidthHeight so callers can make the indicator size itself again.
 */
package com.valrerel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnorix.lib.widget.ViewFlowCircleIndicator;

/**
 * 广告条指示器: the forum's circle indicator; refresh() re-measures it for a new banner count.
 */
public class FlowIndicatorView extends ViewFlowCircleIndicator {

	public FlowIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refresh() {
		reMeasureWidthHeight();
	}
}
