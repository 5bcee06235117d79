/*
 * Hides the controls and the info panel when the countdown thread reports zero, so the view work
 * runs on the handler's thread and not on the counting thread.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Receives what 0 from the overlay thread when the countdown reaches zero.
 */
class OverlayHideCallback
  implements Handler.Callback
{
  final PlayerActivity activity;
  
  OverlayHideCallback(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public final boolean handleMessage(Message message)
  {
    if (message.what == 0)
    {
    	activity.hideControl();
    	activity.video_Info.setVisibility(View.GONE);
    }
    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }
}
