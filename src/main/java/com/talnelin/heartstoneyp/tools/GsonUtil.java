/*
 * Shares one Gson instance for turning objects into JSON text and back.
 */
package com.talnelin.heartstoneyp.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String toJson(Object o) {
		return gson.toJson(o);
	}

	/** null for null or malformed text. */
	public static <T> T fromJson(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
