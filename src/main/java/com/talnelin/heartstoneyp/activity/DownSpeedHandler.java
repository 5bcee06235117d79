/*
 * Puts the speed that DownSpeedThread measures onto the speed label, doing the text update on this
 * handler's thread rather than the counting thread.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Download speed from DownSpeedThread: arg1 is kb/s.
 */
class DownSpeedHandler
  extends Handler
{
  final PlayerActivity activity;

  DownSpeedHandler(PlayerActivity activity)
  {
	  this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    // Messages that arrive while there is no speed label do nothing.
    if (activity.text_Speed != null) {
    	activity.text_Speed.setText(message.arg1 + "kb/s");
    }
  }
}
