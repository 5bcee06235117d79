/*
 * Only getters are declared, and nothing checks that segs_count matches the length of segs_info.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * One definition ("LD", "HD" or "SD") with its segments.
 */
public class Data {
	private String video_ratio;
	private int segs_count;
	private Segs_info[] segs_info;

	public String getVideo_ratio() {
		return video_ratio;
	}

	public int getSegs_count() {
		return segs_count;
	}

	public Segs_info[] getSegs_info() {
		return segs_info;
	}
}
