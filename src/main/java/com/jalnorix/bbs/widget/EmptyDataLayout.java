/*
 * Compound view that inflates the empty-state layout into itself and lets callers change only the
 * tip text.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;

public class EmptyDataLayout extends LinearLayout {
	
	private TextView tv_tip;
	
	public EmptyDataLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflating before initView is required, since the tip TextView exists only after this.
		inflate(context, R.layout.empty_data_layout, this);
		initView();
		setViewListener();
	}

	private void initView() {
		tv_tip = (TextView) findViewById(R.id.tv_empty_tip);
	}
	
	private void setViewListener() {
		
	}
	
	public void setMessage(String msg) {
		tv_tip.setText(msg);
	}
}
