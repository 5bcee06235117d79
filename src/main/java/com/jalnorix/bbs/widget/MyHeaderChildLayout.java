/*
 * Compound header bar with a back image, a title and a right-hand text button, configured from the
 * Header XML attributes when it is inflated. The constructor reads the attributes and applies them
 * to the title and the right button, then recycles the array, so drawing has to happen before the
 * recycle. Click behaviour is supplied afterwards through the setters.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.lib.util.StringUtils;

public class MyHeaderChildLayout extends LinearLayout {

	private TypedArray mArray;
	private TextView tv_title;
	private TextView tv_right;
	private ImageView iv_back;

	public MyHeaderChildLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating first makes the child views available to initView.
		inflate(context, R.layout.forum_header_child, this);
		mArray = context.obtainStyledAttributes(attrs, R.styleable.Header);

		initView();
		setViewListener();

		drawTitle();
		drawRightBtn();

		mArray.recycle();
	}

	private void drawRightBtn() {
		// Header attributes: rightVisible defaults to shown, and -1 from rightDrawable keeps the
		// layout's own background.
		String btnRight = mArray.getString(R.styleable.Header_rightText);
		boolean showRight = mArray.getBoolean(R.styleable.Header_rightVisible,
				true);
		int rightBgId = mArray.getResourceId(R.styleable.Header_rightDrawable, -1);

		if (rightBgId != -1) {
			tv_right.setBackgroundResource(rightBgId);
		}
		tv_right.setText(btnRight);
		tv_right.setVisibility(showRight ? View.VISIBLE : View.GONE);
	}

	private void drawTitle() {

		String title = mArray.getString(R.styleable.Header_text);
		// A missing text attribute gives a null title; visibility defaults to shown.
		boolean isShow = mArray.getBoolean(R.styleable.Header_textVisible, true);

		tv_title.setText(title);
		tv_title.setVisibility(isShow ? VISIBLE : GONE);

	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.home_head_title);
		iv_back = (ImageView) findViewById(R.id.home_head_back);

		tv_right = (TextView) findViewById(R.id.home_head_right);
	}

	private void setViewListener() {

	}

	/**
	 * 
	 * 左部按钮监听
	 * 
	 * @param onClickListener
	 */
	public void setBtnBackOnClickListener(View.OnClickListener onClickListener) {
		// A null listener is ignored and leaves any earlier one in place.
		if (onClickListener != null) {
			iv_back.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 
	 * 右部按钮监听
	 * 
	 * @param onClickListener
	 */
	public void setBtnRightOnClickListener(View.OnClickListener onClickListener) {
		if (onClickListener != null) {
			tv_right.setOnClickListener(onClickListener);
		}
	}

	public void setTitleText(String title) {
		// Null or empty titles are ignored, keeping the current text.
		if (!StringUtils.isEmpty(title))
			tv_title.setText(title);
	}

}
