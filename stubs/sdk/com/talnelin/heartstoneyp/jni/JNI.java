/*
 * Stand-in for the native URL-parser library behind JNI (a .so that turns a video site and id into
 * clip addresses per definition). Pure Java and offline, as it runs on the caller's (main) thread.
 * It understands an id that is the stream's address: the source given is echoed back, and an
 * address with a "/type/<t>/" part (flv, mp4, hd2) yields one clip list per definition (LD, HD, SD),
 * any other address one HD list. Segment lengths are not known here, so they are given as 0.
 * Anything else cannot be parsed: null.
 */
package com.talnelin.heartstoneyp.jni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JNI {
	private static final String[] TYPES = { "flv", "mp4", "hd2" };
	private static final String[] RATIOS = { "LD", "HD", "SD" };

	public static String urlParser(String json) {
		try {
			JSONObject in = new JSONObject(json);
			String source = in.optString("video_source", null);
			String id = in.optString("video_id", "");
			if (source == null || !(id.startsWith("http://") || id.startsWith("https://"))) {
				return null;
			}
			JSONArray data = new JSONArray();
			int at = -1;
			for (int i = 0; i < TYPES.length && at < 0; i++) {
				at = id.indexOf("/type/" + TYPES[i] + "/");
			}
			if (at < 0) {
				data.put(definition("HD", id));
			} else {
				int end = id.indexOf('/', at + 6);
				for (int i = 0; i < TYPES.length; i++) {
					data.put(definition(RATIOS[i], id.substring(0, at + 6) + TYPES[i] + id.substring(end)));
				}
			}
			return new JSONObject().put("source", source).put("data", data).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	private static JSONObject definition(String ratio, String url) throws JSONException {
		JSONObject seg = new JSONObject().put("url", url).put("seconds", 0);
		return new JSONObject().put("video_ratio", ratio).put("segs_count", 1).put("segs_info", new JSONArray().put(seg));
	}
}
