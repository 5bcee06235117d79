/*
 * Only getters: fields stay null unless set directly, for example by GsonUtil.fromJson.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * The parser's answer: the video source and one entry per definition.
 */
public class ClipsFromSo {
	private String source;
	private Data[] data;

	public String getSource() {
		return source;
	}

	public Data[] getData() {
		return data;
	}
}
