/*
 * Stand-in for the Getui push SDK's PushManager (the push service can't be had here): there is no
 * push server to connect to, so initialize has nothing to start. Pushes reach the app as the
 * broadcast that its manifest receiver (GexinSdkMsgReceiver) takes, with the message bytes in the
 * "payload" extra.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
