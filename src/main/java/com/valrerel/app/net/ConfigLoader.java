package com.valrerel.app.net;

import android.content.Context;

import com.valrerel.app.json.ConfigInfo;

import java.io.File;
import java.io.IOException;

/**
 * 应用配置: the config file of the app. info holds the file's values (the defaults when there is
 * no file); refresh asks the server and rewrites the file. The file counts as up to date for a day.
 */
public class ConfigLoader {
	static final String CONFIG_URL = "http://www.gamehub.example/api/config/";
	static final long MAX_AGE = 24 * 3600 * 1000L;

	private final File file;
	public ConfigInfo info = new ConfigInfo();

	public ConfigLoader(Context context) {
		file = new File(context.getFilesDir(), "config.json");
		if (exists()) {
			try {
				info = ApiConnector.gson.fromJson(new String(ApiConnector.readFile(file), "UTF-8"), ConfigInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (info == null) info = new ConfigInfo();
		}
	}

	public boolean exists() {
		return file.exists();
	}

	public void createDefault() throws IOException {
		ApiConnector.writeFile(file, ApiConnector.gson.toJson(new ConfigInfo()).getBytes("UTF-8"));
	}

	public boolean isUpToDate() {
		return exists() && System.currentTimeMillis() - file.lastModified() < MAX_AGE;
	}

	/** false when the server can't be reached or answers no config; the file then stays. */
	public boolean refresh() {
		try {
			byte[] data = ApiConnector.get(CONFIG_URL);
			ConfigInfo fresh = ApiConnector.gson.fromJson(new String(data, "UTF-8"), ConfigInfo.class);
			if (fresh == null) return false;
			ApiConnector.writeFile(file, data);
			info = fresh;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
