package com.valrerel.app.util;

import android.os.Environment;

/**
 * 存储路径: rootDir is the external storage, appDir the app's folder under it (set by the app).
 */
public class StoragePaths {
	public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String appDir = rootDir;
}
