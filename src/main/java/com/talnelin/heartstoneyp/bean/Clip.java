/*
 * Pairs a segment's length with its address; it has no setters, so neither changes after
 * construction.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * One segment of a video: its length in ms (0 when unknown) and its address.
 */
public class Clip {
	private int duration;
	private String url;

	public Clip(int duration, String url) {
		this.duration = duration;
		this.url = url;
	}

	public int getDuration() {
		return duration;
	}

	public String getUrl() {
		return url;
	}
}
