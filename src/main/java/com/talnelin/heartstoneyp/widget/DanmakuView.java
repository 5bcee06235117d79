/*
 * Loads comments over HTTP on a worker thread and hands them to the main thread through a
 * main-looper Handler, then redraws them from its own clock. A post sends the text with the
 * current clock time; once the server answers result 0, the view adds the comment locally, calls
 * onDanmakuPostSuccess and broadcasts "danmupostok" to this package. Callers use load, then start
 * or setPlayMark on play, pause on pause and setTiming on seek. After destroy, every pending
 * callback does nothing.
 */
package com.talnelin.heartstoneyp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.talnelin.heartstoneyp.implement.OnDanmakuEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Timed comments of a video, loaded from the danmaku server and drawn right to left in step with
 * playback: the view keeps its own clock, run by start/setPlayMark, held by pause and moved by
 * setTiming (all in ms).
 */
public class DanmakuView extends View {
	static final String DANMAKU_URL = "http://danmaku.player.example/danmaku/";
	/** How long one comment crosses the screen, in ms. */
	static final long SHOW_TIME = 5000;

	/**
	 * Main-looper handler, so load and post results reach items and the listener on the UI thread,
	 * where onDraw reads items.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Changed only on the main thread; worker threads build their own lists and hand them over
	 * through the handler.
	 */
	private final List<Object[]> items = new ArrayList<Object[]>();// {Long time, String text}
	private OnDanmakuEvent onDanmakuEvent;
	private Context context;
	/**
	 * Set by load and reused by post as the vid; a null key posts an empty vid.
	 */
	private String key;
	private int mode = 1;
	/**
	 * Until initWebSocket sets a length, post times are not capped.
	 */
	private long duration = Long.MAX_VALUE;
	/**
	 * base is the clock value in ms when the clock last stopped or was set, and mark is the wall
	 * time it last started; getTiming adds the wall time elapsed since mark while running.
	 */
	private long base;
	private long mark;
	private boolean running;
	private boolean shown = true;
	/**
	 * Set once by destroy; pending load and post results check it and are dropped.
	 */
	private boolean destroyed;

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	public void setOnDanmakuEvent(OnDanmakuEvent onDanmakuEvent) {
		this.onDanmakuEvent = onDanmakuEvent;
	}

	/** The type of comment this view posts (1: scrolling). */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** Loads the comments of the video; onDanmakuLoaded always follows, on the main thread. */
	public void load(final String key) {
		// key is stored before the thread starts, so a post made during loading already uses it.
		this.key = key;
		new Thread() {
			@Override
			public void run() {
				final List<Object[]> loaded = new ArrayList<Object[]>();
				// A null key skips the request but still reports loaded, with no items.
				if (key != null) {
					try {
						JSONArray list = new JSONObject(request("list?vid=" + URLEncoder.encode(key, "UTF-8"), null))
								.getJSONArray("danmaku");
						for (int i = 0; i < list.length(); i++) {
							JSONObject o = list.getJSONObject(i);
							loaded.add(new Object[] { o.getLong("time"), o.getString("text") });
						}
					} catch (Exception e) {
						// Any network or JSON failure discards what was parsed so far, so a
						// partial list is never shown.
						loaded.clear();
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed) {
							return;
						}
						// Items are added, not replaced, so a second load keeps both sets.
						items.addAll(loaded);
						if (onDanmakuEvent != null) {
							onDanmakuEvent.onDanmakuLoaded();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * The live comment channel is not run here; this keeps the context for the post broadcast and
	 * the video's length, within which posts are timed.
	 */
	public void initWebSocket(Context context, long durationMs) {
		this.context = context;
		this.duration = durationMs;
	}

	public int getCount() {
		return items.size();
	}

	public void start() {
		// start rewinds the clock to 0, while setPlayMark alone keeps the current base.
		base = 0;
		setPlayMark();
	}

	/** Playback (re)started: the clock runs from here. */
	public void setPlayMark() {
		mark = System.currentTimeMillis();
		running = true;
		// invalidate begins the draw loop, and onDraw keeps posting redraws while running.
		invalidate();
	}

	public void pause() {
		if (running) {
			// The elapsed time is saved into base before stopping, so the clock resumes from
			// there; a second pause changes nothing.
			base = getTiming();
			running = false;
		}
	}

	public void setTiming(long ms) {
		base = ms;
		// Resetting mark along with base makes a running clock count on from ms. For example,
		// setTiming(60000) followed by 2 s of play gives 62000.
		mark = System.currentTimeMillis();
	}

	public void stop() {
		pause();
	}

	public void destroy() {
		// Marks the view so that results still in flight are dropped, and stops the draw loop at
		// its next frame.
		destroyed = true;
		running = false;
		items.clear();
	}

	public void hideDanmaku() {
		shown = false;
		invalidate();
	}

	public void showDanmaku() {
		shown = true;
		invalidate();
	}

	/**
	 * Sends the text at the current time. False when there is nothing to send; otherwise the
	 * answer comes later as onDanmakuPostSuccess or onDanmakuPostFailed.
	 */
	public boolean post(final Activity activity, final String text) {
		// False also after destroy; in that case no thread starts.
		if (text == null || text.length() == 0 || destroyed) {
			return false;
		}
		// The time is read now, on the caller's thread, and capped at the video length; for
		// example, a clock at 125000 with duration 120000 posts at 120000.
		final long time = Math.min(getTiming(), duration);
		new Thread() {
			@Override
			public void run() {
				boolean ok;
				try {
					String form = "vid=" + URLEncoder.encode(key == null ? "" : key, "UTF-8") + "&time=" + time
							+ "&mode=" + mode + "&text=" + URLEncoder.encode(text, "UTF-8");
					// Only a JSON answer with result 0 counts as success; a missing result reads
					// as -1.
					ok = new JSONObject(request("post", form)).optInt("result", -1) == 0;
				} catch (Exception e) {
					ok = false;
				}
				final boolean posted = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed) {
							return;
						}
						if (!posted) {
							if (onDanmakuEvent != null) onDanmakuEvent.onDanmakuPostFailed();
							return;
						}
						// The posted comment is added locally at its post time, so it shows
						// without reloading.
						items.add(new Object[] { time, text });
						invalidate();
						if (onDanmakuEvent != null) onDanmakuEvent.onDanmakuPostSuccess();
						// The context from initWebSocket is preferred; without it, the activity
						// passed in sends the broadcast.
						Context c = context != null ? context : activity;
						Intent intent = new Intent("danmupostok");
						// setPackage limits the broadcast to receivers in this app.
						intent.setPackage(c.getPackageName());
						intent.putExtra("content", text);
						c.sendBroadcast(intent);
					}
				});
			}
		}.start();
		return true;
	}

	private long getTiming() {
		// For example, base 10000 with the clock started 3000 ms ago gives 13000.
		return running ? base + System.currentTimeMillis() - mark : base;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!shown) {
			return;
		}
		long now = getTiming();
		float line = paint.getTextSize() * 1.5f;
		// rows is the number of lines that fit, minus one, and never below 1; for example, 18 px
		// text on a 270 px view gives 27 px lines, 10 lines and 9 rows.
		int rows = Math.max(1, (int) (getHeight() / line) - 1);
		for (int i = 0; i < items.size(); i++) {
			long age = now - (Long) items.get(i)[0];
			// A comment is drawn only during the SHOW_TIME window that starts at its time.
			if (age >= 0 && age <= SHOW_TIME) {
				String text = (String) items.get(i)[1];
				// x moves from the right edge at age 0 to minus the text width at SHOW_TIME; for
				// example, width 1000, text 200 and age 2500 give x 400.
				float x = getWidth() - age * (getWidth() + paint.measureText(text)) / SHOW_TIME;
				// The row comes from the list index, so comments i and i+rows share a line.
				canvas.drawText(text, x, line * (i % rows + 1), paint);
			}
		}
		if (running) {
			// While running, a redraw every 40 ms moves the text; when paused, drawing stops after
			// the last frame.
			postInvalidateDelayed(40);
		}
	}

	/**
	 * Posts the form as UTF-8 when one is given and otherwise makes a plain GET; any connection,
	 * HTTP or read error is thrown to the caller, which treats it as a failure.
	 */
	private static String request(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(DANMAKU_URL + path).openConnection();
		// The 5 s limits on connecting and reading bound how long a worker thread waits.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		if (form != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Reads to the end of the stream, where read returns -1.
		while ((n = in.read(buf)) > 0) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
