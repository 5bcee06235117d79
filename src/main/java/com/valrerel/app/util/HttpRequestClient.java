package com.valrerel.app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 请求工具: the body of a GET or POST, or an IOException when the server does not answer 200.
 */
public class HttpRequestClient {
	private static final int TIMEOUT = 15000;

	public byte[] getBytes(String url) throws IOException {
		return request(url, null, null);
	}

	public byte[] postBytes(String url, byte[] body, String contentType) throws IOException {
		return request(url, body, contentType);
	}

	private byte[] request(String url, byte[] body, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) data.write(buf, 0, n);
			in.close();
			return data.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
