/*
 * Applies on the main thread the UI changes that ProgressTimerTask asks for. Buffering shows the
 * mask and hides danmaku, and the end of buffering reverses both. Timer messages turn the stored
 * progress into an hh:mm:ss label and a seek bar position.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * UI updates posted from the timer thread: 1 show buffering, 2 hide buffering, 3 refresh the time.
 */
class UIHandlerCallback
  implements Handler.Callback
{
  final PlayerActivity activity;
  
  UIHandlerCallback(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case PlayerActivity.HIDE_BUFFERING: 
    	activity.hideBuffering();
    	// Danmaku is hidden while buffering and made visible again only here.
    	activity.danmakuView.setVisibility(View.VISIBLE);
    	break;
    case PlayerActivity.SHOW_BUFFERING: 
        activity.showBuffering(true);
        activity.danmakuView.setVisibility(View.GONE);
        break;
    case PlayerActivity.UPDATE_TIMER: 
    	// progress is in ms; 3725000 shows 01:02:05 and moves the seek bar to the same value.
    	activity.time = ((int)(activity.progress / 1000L));
    	// Each unit is what remains after the larger ones; hours are not capped, so 360000 seconds
    	// shows as 100:00:00.
    	activity.hour = (activity.time / 3600);
    	activity.minute = ((activity.time - activity.hour * 3600) / 60);
    	activity.second = (activity.time - activity.hour * 3600 - activity.minute * 60);
		String displayTime = ((activity.hour < 10) ? "0" : "") + activity.hour + ":" +
				((activity.minute < 10) ? "0" : "") + activity.minute + ":" +
				((activity.second < 10) ? "0" : "") + activity.second;
		activity.text_Video_Position.setText(displayTime);
    	// The bar gets the raw value in ms, not the seconds used for the label.
    	activity.seekBar.setProgress((int) activity.progress);
        break;
    default:
    	// Any other code also hides buffering.
    	activity.hideBuffering();
    }
    // Returning false also lets the Handler's own handleMessage run.
    return false;
  }
}
