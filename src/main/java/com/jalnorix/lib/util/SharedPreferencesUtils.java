package com.jalnorix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置
 */
public class SharedPreferencesUtils {

	private static SharedPreferencesUtils instance;
	private SharedPreferences sp;

	private SharedPreferencesUtils(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("bbs_config", Context.MODE_PRIVATE);
	}

	public static synchronized SharedPreferencesUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesUtils(context);
		}
		return instance;
	}

	public String getConfig(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getConfig(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setConfig(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
