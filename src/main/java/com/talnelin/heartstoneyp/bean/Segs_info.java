/*
 * A read-only segment entry holding a url and a seconds value.
 */
package com.talnelin.heartstoneyp.bean;

public class Segs_info {
	private String url;
	private int seconds;

	public String getUrl() {
		return url;
	}

	public int getSeconds() {
		return seconds;
	}
}
