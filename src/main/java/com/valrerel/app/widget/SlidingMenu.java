/*
 * Stacks a left and a right menu frame under a SlidingView that holds the centre content. Opening
 * a side makes its frame visible and translates the centre by menuWidth: to the right for the left
 * menu, to the left for the right menu. Whether the menu is open is read only from that
 * translation, so close() must put it back to 0. menuWidth is recomputed on every measure and
 * reapplied to an open centre, so the centre stays aligned after a size change.
 */
package com.valrerel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左右滑动菜单: a centre view over a left and a right menu. Opening a menu moves the centre aside
 * by the menu's width (four fifths of the screen); a tap on the moved centre is a click on this
 * view. With side swipes on, a swipe from a screen edge opens that side's menu.
 */
public class SlidingMenu extends FrameLayout {
	private final FrameLayout leftFrame, rightFrame;
	private final SlidingView slidingView;
	private int menuWidth;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		leftFrame = new FrameLayout(context);
		rightFrame = new FrameLayout(context);
		slidingView = new SlidingView(context);
		addView(leftFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(rightFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		addView(slidingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Starts closed with both menus invisible, so only the centre shows.
		close();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, a width of 1080 px gives 864 px for each menu.
		menuWidth = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
		leftFrame.getLayoutParams().width = menuWidth;
		rightFrame.getLayoutParams().width = menuWidth;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The sign of the current translation keeps the open side: positive means the left menu.
		if (isOpen()) slidingView.setTranslationX(slidingView.getTranslationX() > 0 ? menuWidth : -menuWidth);
	}

	public void setLeftView(View view) {
		leftFrame.removeAllViews();
		leftFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setRightView(View view) {
		rightFrame.removeAllViews();
		rightFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCenterView(View view) {
		slidingView.removeAllViews();
		slidingView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public SlidingView getSlidingView() {
		return slidingView;
	}

	public boolean isOpen() {
		return slidingView.getTranslationX() != 0;
	}

	public void close() {
		slidingView.setTranslationX(0);
		leftFrame.setVisibility(View.INVISIBLE);
		rightFrame.setVisibility(View.INVISIBLE);
	}

	public void showLeft() {
		rightFrame.setVisibility(View.INVISIBLE);
		leftFrame.setVisibility(View.VISIBLE);
		// At least 1 px, because menuWidth is 0 before the first measure and a translation of 0
		// would read as closed.
		slidingView.setTranslationX(Math.max(menuWidth, 1));
	}

	public void showRight() {
		leftFrame.setVisibility(View.INVISIBLE);
		rightFrame.setVisibility(View.VISIBLE);
		// Negative, so the centre moves left and uncovers the right frame, which is aligned to the
		// right edge.
		slidingView.setTranslationX(-Math.max(menuWidth, 1));
	}

	public void toggleLeft() {
		if (isOpen()) close();
		else showLeft();
	}

	public class SlidingView extends FrameLayout {
		private boolean sideEnable = true;
		private float downX = -1;

		SlidingView(Context context) {
			super(context);
		}

		public void setSideEnable(boolean enable) {
			sideEnable = enable;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// While open, the centre takes every touch, so its children get none and onTouchEvent
			// can turn a tap into a click.
			if (isOpen()) return true;
			if (!sideEnable) return false;
			// The edge band is one twentieth of the width, 54 px on 1080. A DOWN inside either
			// band is remembered; anywhere else downX becomes -1.
			int edge = getWidth() / 20;
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
				downX = ev.getX() < edge || ev.getX() > getWidth() - edge ? ev.getX() : -1;
			// A drag wider than the same band opens a menu. A rightward drag opens the left menu
			// and a leftward drag opens the right one.
			if (ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0 && Math.abs(ev.getX() - downX) > edge) {
				if (ev.getX() > downX) showLeft();
				else showRight();
				downX = -1;
				return true;
			}
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// the moved centre: a tap on it is a click on the menu
			if (isOpen() && ev.getAction() == MotionEvent.ACTION_UP) SlidingMenu.this.performClick();
			// Always true, so the later events of the gesture keep coming here.
			return true;
		}
	}
}
