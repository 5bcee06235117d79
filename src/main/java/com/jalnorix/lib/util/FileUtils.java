package com.jalnorix.lib.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * JSON 解析与本地缓存文件
 */
public class FileUtils {

	/**
	 * 解析 UTF-8 JSON，失败返回 null
	 */
	public static Object ReadFromJsonData(byte[] json, Class<?> c) {
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(new String(json, "UTF-8"), c);
		} catch (Exception e) {
			UiUtils.log("FileUtils", "json解析失败：" + e);
			return null;
		}
	}

	/**
	 * 保存到应用私有文件
	 */
	public static void saveDataToFile(Context context, String name, String data) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取缓存文件并解析，没有缓存返回 null
	 */
	public static Object getCacheData(Context context, String name, Class<?> c) {
		InputStream in = null;
		try {
			in = new FileInputStream(context.getFileStreamPath(name));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return ReadFromJsonData(out.toByteArray(), c);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
