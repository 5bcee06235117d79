/*
 * Stand-in for Vitamio's MediaPlayer (a native decoder and renderer, not served by any registry).
 * It decodes no frames: it opens the stream, reads an HLS playlist (#EXTM3U) for the length
 * (the #EXTINF entries) and the stream information (RESOLUTION, FRAME-RATE, BANDWIDTH), and then
 * plays it as a clock. A stream that cannot be opened or is no playlist reports an error.
 * Listeners are called on the thread that made the player (the main thread in the app).
 */
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaPlayer {
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	/**
	 * No setter takes an OnInfoListener and no info is ever sent in this stub, while Vitamio
	 * reports download-rate changes through OnInfoListener.
	 */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	private final Handler handler;
	private String path;
	private OnPreparedListener onPrepared;
	private OnCompletionListener onCompletion;
	private OnErrorListener onError;
	private Metadata metadata;
	private long duration;
	private long position;
	private long startedAt;
	private boolean playing;
	private boolean released;
	private Timer endTimer;

	/**
	 * preferHWDecoder is ignored in this stub, while in Vitamio it asks for hardware decoding
	 * where the device allows it.
	 */
	public MediaPlayer(Context context, boolean preferHWDecoder) {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void setDataSource(String path) {
		this.path = path;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onError = l;
	}

	public void prepareAsync() {
		new Thread() {
			@Override
			public void run() {
				final boolean ok = open();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (released) {
							return;
						}
						if (ok) {
							if (onPrepared != null) onPrepared.onPrepared(MediaPlayer.this);
						} else if (onError != null) {
							onError.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
						}
					}
				});
			}
		}.start();
	}

	/** Reads the playlist; false when the stream cannot be opened or is not one. */
	private boolean open() {
		try {
			URLConnection conn = new URL(path).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() != 200) {
				return false;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			String text = out.toString("UTF-8");
			if (!text.startsWith("#EXTM3U")) {
				return false;
			}
			double seconds = 0;
			Matcher m = Pattern.compile("#EXTINF:([0-9.]+)").matcher(text);
			while (m.find()) {
				seconds += Double.parseDouble(m.group(1));
			}
			Metadata data = new Metadata();
			m = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)").matcher(text);
			if (m.find()) {
				data.values.put(Metadata.VIDEO_WIDTH, Double.valueOf(m.group(1)));
				data.values.put(Metadata.VIDEO_HEIGHT, Double.valueOf(m.group(2)));
			}
			m = Pattern.compile("FRAME-RATE=([0-9.]+)").matcher(text);
			if (m.find()) {
				data.values.put(Metadata.VIDEO_FRAME_RATE, Double.valueOf(m.group(1)));
			}
			m = Pattern.compile("BANDWIDTH=(\\d+)").matcher(text);
			if (m.find()) {
				data.values.put(Metadata.VIDEO_BIT_RATE, Double.valueOf(m.group(1)));
			}
			synchronized (this) {
				duration = (long) (seconds * 1000);
				metadata = data;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public synchronized void start() {
		if (released || metadata == null || playing) {
			return;
		}
		playing = true;
		startedAt = System.currentTimeMillis();
		scheduleEnd();
	}

	public synchronized void pause() {
		if (playing) {
			position = getCurrentPosition();
			playing = false;
			cancelEnd();
		}
	}

	public synchronized void seekTo(long msec) {
		position = Math.max(0, Math.min(msec, duration));
		startedAt = System.currentTimeMillis();
		if (playing) {
			scheduleEnd();
		}
	}

	public synchronized void stop() {
		pause();
		position = 0;
	}

	public synchronized void release() {
		stop();
		released = true;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized long getCurrentPosition() {
		if (!playing) {
			return position;
		}
		return Math.min(duration, position + System.currentTimeMillis() - startedAt);
	}

	public synchronized long getDuration() {
		return duration;
	}

	public synchronized Metadata getMetadata() {
		return metadata;
	}

	public int getVideoWidth() {
		Metadata m = getMetadata();
		return m == null ? 0 : Math.max(0, m.getInt(Metadata.VIDEO_WIDTH));
	}

	public int getVideoHeight() {
		Metadata m = getMetadata();
		return m == null ? 0 : Math.max(0, m.getInt(Metadata.VIDEO_HEIGHT));
	}

	private void scheduleEnd() {
		cancelEnd();
		endTimer = new Timer(true);
		endTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (MediaPlayer.this) {
							if (released || !playing || getCurrentPosition() < duration) {
								return;
							}
							position = duration;
							playing = false;
						}
						if (onCompletion != null) onCompletion.onCompletion(MediaPlayer.this);
					}
				});
			}
		}, Math.max(0, duration - getCurrentPosition()));
	}

	private void cancelEnd() {
		if (endTimer != null) {
			endTimer.cancel();
			endTimer = null;
		}
	}
}
