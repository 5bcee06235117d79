/*
 * Stand-in for the Getui push SDK's PushManager (the push service can't be had here): initialize
 * only marks the service started. Pushes reach the app as the broadcast that its manifest
 * receiver (GexinSdkMsgReceiver) takes, with the message bytes in the "payload" extra.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();
	private Context context;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		this.context = context.getApplicationContext();
	}
}
