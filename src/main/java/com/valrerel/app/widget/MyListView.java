package com.valrerel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrerel.app.R;

/**
 * 下拉刷新/加载更多列表: a header that shows while pulled down at the top and asks for a refresh
 * when released far enough, and a footer that asks for more when the list is scrolled to it or it
 * is tapped.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private OnListRefreshListener listener;
	private TextView header, footer;
	private boolean pullEnabled = true, refreshing, loadingMore, noMoreData;
	private float downY = -1;
	private final int pullDistance;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = label(context);
		header.setVisibility(View.GONE);
		// wrapped, because a list keeps the room of a header that is itself gone
		FrameLayout wrap = new FrameLayout(context);
		wrap.addView(header);
		addHeaderView(wrap, null, false);
		footer = label(context);
		footer.setText(R.string.list_more);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView label(Context context) {
		TextView t = new TextView(context);
		int pad = pullDistance / 4;
		t.setPadding(pad, pad, pad, pad);
		t.setGravity(Gravity.CENTER);
		return t;
	}

	public void setonRefreshListener(OnListRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	public void onRefreshComplete() {
		refreshing = false;
		noMoreData = false;
		header.setVisibility(View.GONE);
		footer.setText(R.string.list_more);
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		if (!noMoreData) footer.setText(R.string.list_more);
	}

	public void setNoMoreData() {
		noMoreData = true;
		footer.setText(R.string.list_no_more);
	}

	// watched here, before the rows, so a pull that starts on a row counts too
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (pullEnabled && !refreshing && listener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = canScrollVertically(-1) ? -1 : ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && ev.getY() - downY > 0) {
					header.setVisibility(View.VISIBLE);
					header.setText(ev.getY() - downY > pullDistance ? R.string.list_release : R.string.list_pull);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (downY >= 0 && ev.getY() - downY > pullDistance && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					header.setText(R.string.list_refreshing);
					listener.onRefresh();
				} else {
					header.setVisibility(View.GONE);
				}
				downY = -1;
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void loadMore() {
		if (loadingMore || noMoreData || refreshing || listener == null) return;
		loadingMore = true;
		footer.setText(R.string.list_loading);
		listener.onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only once the list was scrolled: a list that fits the screen loads more by the footer tap.
		if (firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) loadMore();
	}
}
