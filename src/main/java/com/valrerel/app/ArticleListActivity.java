/*
 * Builds a ChannelInfo from the intent extras and then takes one of two paths. For a search, pull
 * is turned off and loadSearch fetches the url, turns each element of "list" into an ArticleInfo
 * and shows them through SearchAdapter. For a channel, an ArticleListConnector feeds an
 * ArticleAdapter and a background task loads the cache, refreshing only when shouldUpdate agrees.
 * The channel path also registers a receiver for the channel refresh broadcast, and the list's
 * refresh and load-more callbacks run RefreshArticleTask or the connector's loadMore. articleData,
 * adapter and receiver are set only on the channel path.
 */
package com.valrerel.app;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrerel.app.connector.ArticleListConnector;
import com.valrerel.app.data.SearchData;
import com.valrerel.app.json.ArticleInfo;
import com.valrerel.app.json.ArticleListInfo;
import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.net.ApiConnector;
import com.valrerel.app.search.SearchAdapter;
import com.valrerel.app.search.SearchItemHolder;
import com.valrerel.app.util.ApiConstants;
import com.valrerel.app.util.StringUtils2;
import com.valrerel.app.widget.MyListView;
import com.valrerel.app.widget.OnListRefreshListener;

/**
 * One channel's articles as HomeFragment.openChannel asks for them. A channel shows its cache,
 * then refreshes on pull (RefreshArticleTask); a search (is_search) lists the hits for the url
 * through SearchAdapter.
 */
public class ArticleListActivity extends BaseActivity2 implements OnListRefreshListener {

	ArticleListConnector articleData;
	MyListView refreshView;
	ArticleAdapter adapter;
	SearchData searchData;
	View loadingView;
	ArticleListReceiver receiver;

	/** The app's row adapter; refreshItem marks the row of the article that was opened. */
	static class ArticleAdapter extends com.jalnorix.qgddmx.app.ArticleListAdapter {
		ArticleAdapter(Context context, ArticleListConnector connector) {
			super(context, connector);
		}

		void refreshItem(int position) {
			setSelectView(position);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);

		ChannelInfo channel = new ChannelInfo();
		channel.id = getIntent().getIntExtra("channel_id", 0);
		channel.name = getIntent().getStringExtra("channel_name");
		channel.title = channel.name;
		channel.url = getIntent().getStringExtra("channel_url");
		boolean isSearch = getIntent().getBooleanExtra("is_search", false);

		((TextView) findViewById(R.id.title_text)).setText(channel.title);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingView = findViewById(R.id.loading);
		refreshView = (MyListView) findViewById(R.id.articleList);
		if (isSearch) {
			// The search path returns here, before the connector, adapter and receiver are
			// created.
			refreshView.setPullEnabled(false);
			loadSearch(channel.url);
			return;
		}

		articleData = new ArticleListConnector(this, channel, false);
		adapter = new ArticleAdapter(this, articleData);
		refreshView.setAdapter(adapter);
		refreshView.setonRefreshListener(this);
		refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows shift ListView positions, so their count is subtracted to get the
				// adapter's own index.
				adapter.refreshItem(position - refreshView.getHeaderViewsCount());
				((ArticleAdapter.ListViewItem) view.getTag()).ShowArticle();
			}
		});
		receiver = new ArticleListReceiver(this);
		registerReceiver(receiver, new IntentFilter(ApiConstants.APP_BroadCast_ChannelViewRefresh));

		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				articleData.loadFromCache();
				// Cache first, then a refresh only if shouldUpdate says so. The result is ignored,
				// because onPostExecute redraws either way and shows at least the cached rows.
				return articleData.shouldUpdate() && articleData.refresh();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				loadingView.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	/** 搜索: the hits of the search url, each opened by its SearchItemHolder. */
	final void loadSearch(final String url) {
		new AsyncTask<Void, Void, SearchData>() {
			@Override
			protected SearchData doInBackground(Void... params) {
				try {
					// the hits come as list rows; a row with a youkuid is a video, played from its url
					JsonObject o = JsonParser.parseString(new String(ApiConnector.get(url), "UTF-8")).getAsJsonObject();
					SearchData data = new SearchData();
					Gson gson = new Gson();
					for (JsonElement e : o.getAsJsonArray("list")) {
						ArticleInfo article = gson.fromJson(e, ArticleInfo.class);
						ArticleListInfo row = gson.fromJson(e, ArticleListInfo.class);
						// videourl is the row's url only when youkuid is non-empty, and an empty
						// string otherwise.
						article.videourl = StringUtils2.isEmpty(row.youkuid) ? "" : row.url;
						data.add(article);
					}
					return data;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(SearchData result) {
				loadingView.setVisibility(View.GONE);
				// On failure an empty SearchData is used, so the list still gets an adapter and a
				// click handler after the toast.
				if (result == null) {
					DisplayToast(getString(R.string.refresh_failed));
					result = new SearchData();
				}
				searchData = result;
				refreshView.setAdapter(new SearchAdapter(ArticleListActivity.this, searchData));
				refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						((SearchItemHolder) view.getTag()).open();
					}
				});
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the channel path creates receiver, so a search page has nothing to unregister.
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public void onRefresh() {
		new RefreshArticleTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// hasMore is checked first, so no load is attempted once the connector reports the
				// end; false from either call marks the list as having no more data.
				return articleData.hasMore() && articleData.loadMore();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Called whatever the result, so the list always leaves its load-more state.
				refreshView.onLoadMoreComplete();
				if (result)
					adapter.notifyDataSetChanged();
				else
					refreshView.setNoMoreData();
			}
		}.execute();
	}
}
