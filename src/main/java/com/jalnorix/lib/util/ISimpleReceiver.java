package com.jalnorix.lib.util;

import android.content.Intent;

public interface ISimpleReceiver {
	void exec(Intent intent);
}
