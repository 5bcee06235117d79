/*
 * Plays a list of segments with one Vitamio MediaPlayer at a time. open() releases the previous
 * player, builds one for the chosen segment and prepares it asynchronously. Its prepared callback
 * records the segment's real length, applies a pending seek and starts unless paused; its
 * completion callback opens the next segment. seek() and getVideoPosition() turn a whole-video
 * time into a segment index plus an offset through length(), which uses the measured length when
 * known and the clip's declared duration otherwise. init or create, then setDataSegments, must run
 * before prepare, because open reads activity, hw and segments.
 */
package com.talnelin.heartstoneyp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.implement.OnVideoPlayEvent;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Metadata;

/**
 * Plays the segments of one definition back to back through the Vitamio player. Duration and
 * position (ms) are sums over the segments. prepare() starts playing by itself. Events come on the
 * main thread: onPlay each time playback (re)starts, onPause, onEnd after the last segment,
 * onError(-4) when a segment cannot be opened, onError(-3) when it fails while playing.
 */
public class VideoView extends View {
	private Activity activity;
	private boolean hw;
	private Clip[] segments = new Clip[0];
	/**
	 * Measured length of each segment in ms, written in onPrepared; it stays 0 until that segment
	 * has been prepared, and length() then falls back to the clip's duration.
	 */
	private long[] lengths = new long[0];
	private volatile int current;
	private volatile MediaPlayer player;
	/**
	 * True only after the current player's onPrepared has run; open and destroy clear it, and seek
	 * and play check it before touching the player.
	 */
	private volatile boolean prepared;
	/** Where the segment being opened will start. */
	private volatile long opening;
	private boolean paused;
	private boolean manual;
	private int ratio;
	private int videoWidth;
	private int videoHeight;
	private OnVideoPlayEvent onVideoPlayEvent;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	public void setOnVideoPlayEvent(OnVideoPlayEvent onVideoPlayEvent) {
		this.onVideoPlayEvent = onVideoPlayEvent;
	}

	public boolean init(Activity activity, boolean hw) {
		this.activity = activity;
		this.hw = hw;
		return true;
	}

	/** A new playback session; the previous one is released. */
	public void create(Activity activity, boolean hw) {
		destroy();
		init(activity, hw);
	}

	public void setDataSegments(Clip[] clips) {
		segments = clips;
		lengths = new long[clips.length];
		current = 0;
	}

	public void prepare() {
		open(0, 0);
	}

	/**
	 * The listeners capture this call's index and seekTo, so onPrepared stores the length in the
	 * right slot and completion advances from this segment.
	 */
	private void open(final int index, final long seekTo) {
		if (player != null) {
			player.release();
		}
		current = index;
		opening = seekTo;
		prepared = false;
		final MediaPlayer mp = new MediaPlayer(activity, hw);
		player = mp;
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer p) {
				prepared = true;
				// Example: with declared durations 60000 and 45000, preparing segment 1 replaces
				// its 45000 with the player's own measured value from then on.
				lengths[index] = p.getDuration();
				if (seekTo > 0) {
					p.seekTo(seekTo);
				}
				// A pause that comes before preparation finishes leaves the player prepared but
				// not started; play() later starts it and reports onPlay.
				if (!paused) {
					p.start();
					onVideoPlayEvent.onPlay();
				}
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer p) {
				if (index + 1 < segments.length) {
					open(index + 1, 0);
				} else {
					onVideoPlayEvent.onEnd();
				}
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer p, int what, int extra) {
				// The code depends on whether this player was ever prepared: -4 for a failed open,
				// -3 for a failure during playback.
				onVideoPlayEvent.onError(prepared ? -3 : -4);
				return true;
			}
		});
		mp.setDataSource(segments[index].getUrl());
		mp.prepareAsync();
	}

	public void play() {
		paused = false;
		manual = false;
		if (player != null && prepared && !player.isPlaying()) {
			player.start();
			onVideoPlayEvent.onPlay();
		}
	}

	/** manual: paused by the user, so canResume stays false. */
	public void pause(boolean manual) {
		if (player == null) {
			return;
		}
		player.pause();
		paused = true;
		this.manual = manual;
		onVideoPlayEvent.onPause();
	}

	public boolean isPlaying() {
		MediaPlayer mp = player;
		return mp != null && mp.isPlaying();
	}

	public boolean canResume() {
		return player != null && paused && !manual;
	}

	public long getVideoDuration() {
		long sum = 0;
		for (int i = 0; i < segments.length; i++) {
			sum += length(i);
		}
		return sum;
	}

	public long getVideoPosition() {
		MediaPlayer mp = player;
		long sum = 0;
		for (int i = 0; i < current; i++) {
			sum += length(i);
		}
		// Until the player is prepared, the position is the offset being opened, so a seek reports
		// its target at once. Example: lengths 60000 and 45000, current 1, opening 5000 gives
		// 65000.
		return mp == null || !prepared ? sum + opening : sum + mp.getCurrentPosition();
	}

	private long length(int i) {
		return lengths[i] > 0 ? lengths[i] : segments[i].getDuration();
	}

	public void seek(long ms) {
		long offset = 0;
		int index = 0;
		// Steps past each segment that ends at or before the target. The last segment takes any
		// remainder, so a time beyond the total lands in it. Example: lengths 60000 and 45000 with
		// ms 70000 give offset 60000, index 1 and a seek to 10000.
		while (index < segments.length - 1 && offset + length(index) <= ms) {
			offset += length(index);
			index++;
		}
		// Within the same prepared segment it seeks in place; otherwise the segment is reopened
		// and onPrepared applies the offset.
		if (index == current && prepared) {
			player.seekTo(ms - offset);
		} else if (segments.length > 0) {
			open(index, ms - offset);
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
		}
	}

	/**
	 * The flags are reset as well, so the next session starts neither paused nor marked as a
	 * manual pause.
	 */
	public void destroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		paused = false;
		manual = false;
	}

	public Metadata getMetadata() {
		MediaPlayer mp = player;
		return mp == null ? null : mp.getMetadata();
	}

	/** 0: the video's own shape inside the view; 1: stretched to the whole view. */
	public void changeRatio(int ratio) {
		this.ratio = ratio;
		requestLayout();
		onVideoPlayEvent.onRatioChanged(ratio);
	}

	/**
	 * If the player reports 0 for either size, onMeasure keeps the full view size.
	 */
	public void initDisplay() {
		if (player != null) {
			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		// Mode 0 shrinks whichever side is too long for the video's shape. Example: view 1080x1920
		// and video 1280x720 give 1080*720 < 1920*1280, so h = 1080*720/1280 = 607.
		if (ratio == 0 && videoWidth > 0 && videoHeight > 0) {
			if (w * videoHeight > h * videoWidth) {
				w = h * videoWidth / videoHeight;
			} else {
				h = w * videoHeight / videoWidth;
			}
		}
		setMeasuredDimension(w, h);
	}
}
