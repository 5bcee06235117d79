package com.valrerel.app.util;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JSON 文件读写工具
 */
public class JsonFileUtils {
	private static final Gson gson = new Gson();

	/** Creates the directory when missing; true when it exists afterwards. */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** Null when the file is missing or does not hold the JSON of the class. */
	public static <T> T readJson(String path, Class<T> cls) {
		File file = new File(path);
		if (!file.isFile()) return null;
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int n = 0;
				while (n < data.length) {
					int r = in.read(data, n, data.length - n);
					if (r < 0) break;
					n += r;
				}
				return parseJson(data, cls);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static <T> T parseJson(byte[] data, Class<T> cls) {
		if (data == null) return null;
		try {
			return gson.fromJson(new String(data, "UTF-8"), cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean saveBytes(byte[] data, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
