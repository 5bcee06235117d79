package com.jalnorix.lib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 横向轮播：一次显示适配器的一项，左右滑动切换，可按时间自动播放，首尾循环
 */
public class ViewFlow extends FrameLayout {

	private Adapter adapter;
	private int sideBuffer;
	private int current;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private boolean flung;
	private ViewFlowCircleIndicator indicator;
	private Handler handler = new Handler();
	private GestureDetector detector;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			show(current);
		}
	};

	private Runnable flowTask = new Runnable() {
		public void run() {
			show(current + 1);
			handler.postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (Math.abs(vx) > Math.abs(vy)) {
					flung = true;
					show(current + (vx < 0 ? 1 : -1));
					if (autoFlow) {
						startAutoFlowTimer();
					}
				}
				return false;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		show(0);
	}

	/** 实际图片张数（指示器的点数） */
	public void setSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	public int getSideBuffer() {
		return sideBuffer;
	}

	public void setFlowIndicator(ViewFlowCircleIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	public void setSelection(int position) {
		show(position);
	}

	public int getSelectedItemPosition() {
		return current;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		handler.removeCallbacks(flowTask);
		handler.postDelayed(flowTask, timeSpan);
	}

	public void stopAutoFlowTimer() {
		autoFlow = false;
		handler.removeCallbacks(flowTask);
	}

	private void show(int position) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			removeAllViews();
			current = 0;
			return;
		}
		current = (position % count + count) % count;
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		View view = adapter.getView(current, old, this);
		if (view != old) {
			removeAllViews();
			addView(view);
		}
		if (indicator != null) {
			indicator.onSwitched(view, current);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			flung = false;
		}
		detector.onTouchEvent(ev);
		if (flung && ev.getAction() == MotionEvent.ACTION_UP) {
			// 滑动后不再把抬起当作点击
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(flowTask);
		super.onDetachedFromWindow();
	}
}
