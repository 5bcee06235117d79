/*
 * Keeps one channel's article rows in memory and in a cache file. The network and file work in
 * refresh, loadMore and loadFromCache runs on the calling thread. Every change to rows, page and
 * updated goes through onMainThread, which blocks the caller until the main thread has applied it.
 * parse sets more as a side effect, so each fetch updates hasMore.
 */
package com.valrerel.app.connector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrerel.app.json.ArticleListInfo;
import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.net.ApiConnector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 文章列表: one channel's list, in pages of the channel url (&page=N answers
 * {"more":bool,"list":[...]}). refresh counts the first page's rows that were not there before and,
 * when there are any, replaces the list with that page; loadMore appends the next page. The first
 * page is kept in a file: loadFromCache shows it, and shouldUpdate says when it is older than
 * UPDATE_INTERVAL.
 */
public class ArticleListConnector {
	/**
	 * Ten minutes in milliseconds.
	 */
	public static final long UPDATE_INTERVAL = 10 * 60 * 1000L;
	private static final Gson gson = new Gson();

	private final ChannelInfo channel;
	private final File cacheFile;
	private final List<ArticleListInfo> articles = new ArrayList<ArticleListInfo>();
	private int page;
	private boolean more;
	private long updated;
	/**
	 * Set by refresh to the number of first-page rows whose id was not already held; the lists
	 * redraw only when it is above zero.
	 */
	public int newCount;

	public ArticleListConnector(Context context, ChannelInfo channel, boolean flag) {
		this.channel = channel;
		// One cache file per channel url, named by the hex of its hash; a null url is hashed as
		// the text null.
		cacheFile = new File(context.getFilesDir(), "articles_" + Integer.toHexString(String.valueOf(channel.url).hashCode()) + ".json");
	}

	public boolean loadFromCache() {
		try {
			// A missing or unreadable file makes the method return false.
			final JsonObject o = JsonParser.parseString(new String(ApiConnector.readFile(cacheFile), "UTF-8")).getAsJsonObject();
			final List<ArticleListInfo> list = parse(o);
			onMainThread(new Runnable() {
				public void run() {
					articles.clear();
					articles.addAll(list);
					page = 1;
					updated = o.get("time").getAsLong();
				}
			});
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Stale: never loaded, or loaded longer ago than UPDATE_INTERVAL. */
	public synchronized boolean shouldUpdate() {
		// updated starts at 0, so before any load the difference is the whole clock and the list
		// counts as stale.
		return System.currentTimeMillis() - updated > UPDATE_INTERVAL;
	}

	public boolean refresh() {
		try {
			JsonObject o = fetch(1);
			// parse overwrites more, so the old value is saved and restored when the page brings
			// nothing new.
			final boolean moreBefore = more;
			final List<ArticleListInfo> list = parse(o);
			onMainThread(new Runnable() {
				public void run() {
					int count = 0;
					for (ArticleListInfo a : list) {
						// Counts by id against the rows held: with held rows 10 down to 1 and a
						// page of 12 down to 3, count is 2.
						if (indexOf(a.id) < 0) count++;
					}
					newCount = count;
					updated = System.currentTimeMillis();
					// nothing new: the rows shown stay, as the lists redraw only when newCount > 0
					if (count == 0 && !articles.isEmpty()) {
						more = moreBefore;
						return;
					}
					articles.clear();
					articles.addAll(list);
					page = 1;
				}
			});
			// The page is cached with the refresh time even when no row was new, which restarts
			// the UPDATE_INTERVAL wait.
			o.addProperty("time", updated);
			ApiConnector.writeFile(cacheFile, o.toString().getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean hasMore() {
		return more;
	}

	public boolean loadMore() {
		try {
			// Requests the page after the last one loaded; page is raised only on the main thread,
			// after the rows are added.
			JsonObject o = fetch(page + 1);
			final List<ArticleListInfo> list = parse(o);
			onMainThread(new Runnable() {
				public void run() {
					// Rows whose id is already held are skipped, so an overlapping page adds only
					// the rest.
					for (ArticleListInfo a : list) {
						if (indexOf(a.id) < 0) articles.add(a);
					}
					page++;
				}
			});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized int getCount() {
		return articles.size();
	}

	public synchronized ArticleListInfo getArticle(int index) {
		return articles.get(index);
	}

	public ChannelInfo getChannel() {
		return channel;
	}

	// The lists' adapters read the rows on the main thread, so the rows change there too.
	private void onMainThread(final Runnable change) throws InterruptedException {
		// When already on the main thread the change runs directly, because posting and then
		// waiting would block forever.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			change.run();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				change.run();
				done.countDown();
			}
		});
		// The caller waits here until the main thread has run the change, so code after
		// onMainThread sees the new state.
		done.await();
	}

	private JsonObject fetch(int n) throws Exception {
		// Adds page with ? or & depending on whether the url already has a query, so list?id=3
		// becomes list?id=3&page=2.
		String url = channel.url + (channel.url.indexOf('?') < 0 ? "?" : "&") + "page=" + n;
		return JsonParser.parseString(new String(ApiConnector.get(url), "UTF-8")).getAsJsonObject();
	}

	private List<ArticleListInfo> parse(JsonObject o) {
		// A missing more counts as false, so hasMore ends further loadMore calls.
		more = o.has("more") && o.get("more").getAsBoolean();
		return Arrays.asList(gson.fromJson(o.get("list"), ArticleListInfo[].class));
	}

	private int indexOf(int id) {
		for (int i = 0; i < articles.size(); i++) {
			if (articles.get(i).id == id) return i;
		}
		return -1;
	}
}
