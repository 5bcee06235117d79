package com.jalnorix.lib.util;

import java.net.URLEncoder;
import java.util.Map;

public class HttpClient {

	/**
	 * url 后接 URL 编码的 k=v&... 查询串
	 */
	public static String getUrlWithQueryString(String url, RequestParams params) {
		if (params == null || params.params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url + (url.indexOf("?") == -1 ? "?" : "&") + sb;
	}
}
