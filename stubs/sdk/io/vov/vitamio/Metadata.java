/*
 * Stand-in for Vitamio's Metadata (the native decoder's stream information): a key to value table
 * that the stand-in MediaPlayer fills from the stream it opened. A missing key gives -1.
 */
package io.vov.vitamio;

import java.util.HashMap;
import java.util.Map;

public class Metadata {
	public static final int VIDEO_BIT_RATE = 19;
	public static final int VIDEO_FRAME_RATE = 21;
	public static final int VIDEO_HEIGHT = 25;
	public static final int VIDEO_WIDTH = 26;

	final Map<Integer, Double> values = new HashMap<Integer, Double>();

	public int getInt(int key) {
		return (int) getDouble(key);
	}

	public double getDouble(int key) {
		Double v = values.get(key);
		return v == null ? -1 : v;
	}
}
