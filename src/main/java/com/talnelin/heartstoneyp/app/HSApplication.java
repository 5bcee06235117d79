/*
 * Holds the player's shared state: one lazily made instance owns the PlaySetting, while the
 * definition list is static and shared by all callers.
 */
package com.talnelin.heartstoneyp.app;

import java.util.List;

/**
 * The player's application state: the definitions of the parsed video and the chosen play mode.
 * A plain singleton, as the app's manifest Application is another class.
 */
public class HSApplication {
	private static HSApplication instance;
	private static List<String> listMoshi;
	private final PlaySetting setting = new PlaySetting();

	/**
	 * synchronized so that two threads asking at once still get the same instance.
	 */
	public static synchronized HSApplication getInstance() {
		if (instance == null) {
			instance = new HSApplication();
		}
		return instance;
	}

	/** Definition codes ("LD", "HD", "SD") of the last parsed video, in parser order. */
	public static List<String> getListMoshi() {
		return listMoshi;
	}

	public static void setListMoshi(List<String> list) {
		// The list is stored as given, so later changes by the caller show through.
		listMoshi = list;
	}

	public PlaySetting getSetting() {
		return setting;
	}
}
