package com.jalnorix.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.http.callback.BroadcastReceiverCallback;

public class MyBroadCastReceiver extends BroadcastReceiver {

	private BroadcastReceiverCallback callback;

	public MyBroadCastReceiver(BroadcastReceiverCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		callback.receiver(context, intent);
	}
}
