package com.jalnorix.lib.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，保持添加顺序
 */
public class RequestParams {

	Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}
}
