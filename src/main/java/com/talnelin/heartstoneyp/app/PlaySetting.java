/*
 * Keeps the chosen play mode in memory only, so each new instance starts at 1.
 */
package com.talnelin.heartstoneyp.app;

/**
 * Player settings: play mode 0 = LD, 1 = HD (default), 2 = SD.
 */
public class PlaySetting {
	private int playMode = 1;

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}
}
