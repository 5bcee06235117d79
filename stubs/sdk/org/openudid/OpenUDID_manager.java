/*
 * Stand-in for the OpenUDID library (org.openudid.OpenUDID_manager), which no package registry
 * serves. Only the three statics the forum calls: the device id is Settings.Secure.ANDROID_ID, or a
 * random UUID kept in the app's preferences when that is empty.
 */
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class OpenUDID_manager {

	private static String openUDID;

	/**
	 * Finishes at once in this stub, while the library's sync runs asynchronously and
	 * isInitialized stays false until it ends.
	 */
	public static void sync(Context context) {
		SharedPreferences sp = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		String id = sp.getString("openudid", null);
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() == 0) {
				id = UUID.randomUUID().toString().replace("-", "");
			}
			sp.edit().putString("openudid", id).commit();
		}
		openUDID = id;
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
