/*
 * Shows the article list of one channel, built from the intent extras, and keeps it up to date. At
 * startup a background task either refreshes from the network (search mode) or loads the cache.
 * For normal channels it then runs a second check for newer data. Pull-to-refresh and load-more
 * callbacks from the list run connector calls off the UI thread and, on completion, notify the
 * adapter and show toasts. A broadcast receiver keeps the highlighted row in sync with other
 * screens, and a fast rightward fling closes the screen.
 */
package com.jalnorix.qgddmx.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerel.app.BaseActivity2;
import com.valrerel.app.connector.ArticleListConnector;
import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.widget.MyListView;
import com.valrerel.app.widget.OnListRefreshListener;

public class ArticleListActivity extends BaseActivity2 implements OnListRefreshListener{
	MyListView listView;
	ArticleListAdapter adapter;
	LinearLayout loadview;
	private TextView title;
	private ImageView back;
	ArticleListConnector connector;
	GestureDetector gestureDetector;

	boolean isSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);

		// Missing extras fall back to 0, false or null; a tabImg of 0 leaves the title background
		// as the layout defines it.
		int tabImg = getIntent().getIntExtra("tab_img", 0);
		int channel_id = getIntent().getIntExtra("channel_id", 0);
		String channel_name = getIntent().getStringExtra("channel_name");
		String channel_url = getIntent().getStringExtra("channel_url");
		isSearch = getIntent().getBooleanExtra("is_search", false);

		// The channel name serves as both name and title of the ChannelInfo handed to the
		// connector.
		ChannelInfo channel = new ChannelInfo();
		channel.id = channel_id;
		channel.name = channel_name;
		channel.title = channel_name;
		channel.url = channel_url;

		title = (TextView) findViewById(R.id.title_text);
		if (tabImg > 0)
			title.setBackgroundResource(tabImg);

		back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		loadview = (LinearLayout) findViewById(R.id.loading);

		// The adapter reads its rows straight from this connector, so each background load below
		// only needs notifyDataSetChanged afterwards to show new data.
		connector = new ArticleListConnector(this, channel, false);
		adapter = new ArticleListAdapter(this, connector);

		listView = (MyListView) findViewById(R.id.articleList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header rows, so the header count is subtracted to get the
				// connector index; position 3 with one header selects row 2.
				int selectPosition = position - listView.getHeaderViewsCount();
				adapter.setSelectView(selectPosition);
				((ArticleListAdapter.ListViewItem) view.getTag()).ShowArticle();
			}
		});

		InitListViewData();

		// 注册广播
		articleListViewReceiver = new ArticleListViewReceiver();
		// The action string is assigned in Config.InitConfig, so that must have run before this
		// registration.
		registerReceiver(articleListViewReceiver, new IntentFilter(Config.APP_BroadCast_ChannelViewRefresh));
		
		// dispatchTouchEvent uses the detector without a null check, so it has to be created here
		// in onCreate.
		RegGestureListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null only if onCreate did not reach the registration.
		if(articleListViewReceiver!=null)
			unregisterReceiver(articleListViewReceiver);
	}

	private void InitListViewData() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Search results are fetched fresh; ordinary channels show cached rows first.
				if (isSearch)
					connector.refresh();
				else
					connector.loadFromCache();
				return null;
			}

			@Override
			protected void onPreExecute() {
				listView.setVisibility(View.GONE);
				loadview.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPostExecute(Void result) {
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				loadview.setVisibility(View.GONE);

				// Only after the cached rows are shown does a separate task check whether a
				// refresh is due.
				if (!isSearch)
					UpdateListViewData();
			}
		}.execute();
	}

	@Override
	public void onRefresh() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return connector.refresh();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// The refresh header is closed first, whatever the outcome.
				listView.onRefreshComplete();

				if (!result) {
					DisplayToast(getString(R.string.toast_check_update_failed));
				} else {
					// A successful refresh with newCount 0 means the request worked but found no
					// new articles.
					if (connector.newCount > 0) {
						adapter.notifyDataSetChanged();
						DisplayToast(getString(R.string.toast_refresh_success, connector.newCount));
					} else {
						DisplayToast(getString(R.string.toast_refresh_notmatch));
					}
				}

			}

		}.execute();
	}

	@Override
	public void onLoadMore() {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				// Result codes: 1 means a page was loaded, -1 means loading failed, 0 means
				// nothing is left; onPostExecute switches on them.
				if (connector.hasMore()) {
					if (connector.loadMore()) {
						return 1;
					} else {
						return -1;
					}
				} else {
					return 0;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				listView.onLoadMoreComplete();
				switch (result) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case -1:
					DisplayToast(getString(R.string.toast_loadmore_failed));
					break;
				case 0:
					listView.setNoMoreData();// 没有更多
					break;
				}
			}
		}.execute();
	}
	
	/**
	 * Runs on a background thread; it returns true only when the connector reports that an update
	 * is due and the refresh then succeeds.
	 */
	public boolean CheckUpdate() {
		if (connector.shouldUpdate()) {
			if (connector.refresh()) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}
	
	final void UpdateListViewData() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return CheckUpdate();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}
	
	// 手势检测器识别出右滑时关闭页面
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A recognised fling finishes the screen and consumes the event, so the list does not also
		// handle it.
		if (gestureDetector.onTouchEvent(event)) {
			finish();
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 注册手势监听器
	 */
	private void RegGestureListener() {
		// onFling returning true is what makes onTouchEvent report a match to dispatchTouchEvent.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 手势向右滑动超过一定的速度，才执行finish操作
				return velocityX > 1500 && Math.abs(velocityY) < 500;
			}
		});
	}
	
	private ArticleListViewReceiver articleListViewReceiver;
	
	public class ArticleListViewReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields -1, which only redraws all rows; any other value becomes the
			// highlighted row.
			int position = intent.getIntExtra("position", -1);
			if(adapter != null) {
				if(position == -1)
					adapter.notifyDataSetChanged();
				else
					adapter.setSelectView(position);
			}
		}
	}
}
