package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Receives what 0 from the overlay thread when the countdown reaches zero.
 */
class PlayerActivity$5
  implements Handler.Callback
{
  final PlayerActivity activity;
  
  PlayerActivity$5(PlayerActivity activity)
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
    return false;
  }
}
