/*
 * Video view events; VideoPlayEventListener implements them for the player activity.
 */
package com.talnelin.heartstoneyp.implement;

public interface OnVideoPlayEvent {
	void onPlay();

	void onPause();

	void onEnd();

	/** -3/-4: decoding failed, try a lower definition; other codes are fatal. */
	void onError(int code);

	void onRatioChanged(int ratio);
}
