package com.jalnorix.lib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间传递内存中的对象
 */
public class DataBus {

	private static Map<String, Object> data = new HashMap<String, Object>();

	public static Object get(String key) {
		return data.get(key);
	}

	public static void put(String key, Object value) {
		data.put(key, value);
	}
}
