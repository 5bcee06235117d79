/*
 * Extends a list with pull-to-refresh and load-more. Touches are watched in dispatchTouchEvent
 * before the rows get them. A downward drag that begins at the top shows the header text and, when
 * released past pullDistance, calls onRefresh. The footer calls onLoadMore when it is tapped or
 * scrolled to. The flags refreshing, loadingMore and noMoreData hold both paths back until the
 * owner calls onRefreshComplete, onLoadMoreComplete or setNoMoreData. Layout is also paused while
 * the adapter's count differs from the count last seen through its observer.
 */
package com.valrerel.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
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
	/**
	 * This is 60 dp in pixels; at density 2.0 it is 120 px. It is the drag needed before a release
	 * starts a refresh, and a quarter of it pads both labels.
	 */
	private final int pullDistance;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = label(context);
		header.setVisibility(View.GONE);
		// wrapped, because a list keeps the room of a header that is itself gone
		FrameLayout wrap = new FrameLayout(context);
		wrap.addView(header);
		// The header is not selectable, so a tap on it gives no item click. It still counts in
		// getHeaderViewsCount, which the top test and onScroll both rely on.
		addHeaderView(wrap, null, false);
		footer = label(context);
		footer.setText(R.string.list_more);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer is added after the rows and is not selectable, so only its own click listener
		// reacts to a tap.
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

	// The lists' data changes on a worker before the adapter is notified: until then the list
	// keeps its old layout instead of laying out rows that are not there.
	private int notifiedCount;
	private final DataSetObserver countObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Runs when the adapter announces a change. After notifyDataSetChanged the counts
			// match again, and layoutChildren lets layout through.
			notifiedCount = getAdapter().getCount();
		}
	};

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A null adapter registers no observer, and layoutChildren then lays out as usual.
		if (adapter == null) return;
		// Counts are read through getAdapter() here and in onChanged, so header and footer rows
		// are counted the same way each time.
		notifiedCount = getAdapter().getCount();
		getAdapter().registerDataSetObserver(countObserver);
	}

	@Override
	protected void layoutChildren() {
		// Layout is skipped while the counts differ. For example, if 20 rows were notified and a
		// worker adds 10, the count is 30 against 20, so nothing is laid out until onChanged
		// records 30.
		if (getAdapter() != null && getAdapter().getCount() != notifiedCount) return;
		super.layoutChildren();
	}

	public void setonRefreshListener(OnListRefreshListener listener) {
		this.listener = listener;
	}

	/** A list that is not pulled (the chat, the search hits) pages by no footer either. */
	public void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
		// Only the footer is removed. The header stays in the list, but dispatchTouchEvent ignores
		// pulls while pullEnabled is false.
		if (!enabled) removeFooterView(footer);
	}

	public void onRefreshComplete() {
		refreshing = false;
		// Clearing noMoreData lets a refreshed list page again from its footer.
		noMoreData = false;
		header.setVisibility(View.GONE);
		footer.setText(R.string.list_more);
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		// If setNoMoreData came first, its text is kept.
		if (!noMoreData) footer.setText(R.string.list_more);
	}

	public void setNoMoreData() {
		noMoreData = true;
		footer.setText(R.string.list_no_more);
	}

	// watched here, before the rows, so a pull that starts on a row counts too
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Nothing is tracked while a refresh is pending or no listener is set. The event still
		// reaches the list through the super call below.
		if (pullEnabled && !refreshing && listener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// at the top: the first row (the empty header aside) shows whole
				boolean top = getFirstVisiblePosition() <= getHeaderViewsCount() && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
				// A downY of -1 marks a gesture that did not start at the top, and MOVE and UP
				// then ignore it.
				downY = top ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only downward movement shows the header; an upward drag leaves it as it was.
				if (downY >= 0 && ev.getY() - downY > 0) {
					header.setVisibility(View.VISIBLE);
					// With 120 px as the threshold, a drag of 100 px shows the pull text and 130
					// px shows the release text.
					header.setText(ev.getY() - downY > pullDistance ? R.string.list_release : R.string.list_pull);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL never refreshes, however far the drag went. After a refresh starts, the
				// header keeps its refreshing text until onRefreshComplete hides it.
				if (downY >= 0 && ev.getY() - downY > pullDistance && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					header.setText(R.string.list_refreshing);
					listener.onRefresh();
				} else {
					header.setVisibility(View.GONE);
				}
				// Reset so that the next gesture needs its own DOWN at the top.
				downY = -1;
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void loadMore() {
		// Allows one request at a time, and none after the last page or during a refresh.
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
		// Only once the list was scrolled past its first row: a list that fits the screen loads more
		// by the footer tap.
		if (firstVisibleItem > getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) loadMore();
	}
}
