/*
 * Turns the parse status codes it receives into actions on the activity; codes -2 and -1 and any
 * unknown code are ignored.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

import com.valrerel.app.R;

/**
 * Parse-result handler on the main thread. -4 closes the player; 2 starts danmaku loading, whose
 * completion creates the video.
 */
class ParseResultHandler
  extends Handler
{
  final PlayerActivity activity;
  
  ParseResultHandler(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    	case -4:
    		// onBackPressed is the exit path, the same one that onEnd uses.
    		activity.onBackPressed();
    		break;
      default: 
        break;
      case -2: 
        break;
      case -1: 
        break;
      case 2: 
        // An empty targetUrl ends the player with result -1 and does not load danmaku.
        if (activity.targetUrl.size() == 0) {
        	activity.videoPlayEvent.onError(-1);
        	break;
        }
        activity.info_Text = (activity.info_Text + activity.getString(R.string.info_Notification_Danmakuing));
        activity.text_Video_Info.setText(activity.info_Text);
        // Every episode starts a load, so onDanmakuLoaded always arrives to create the video.
        if (activity.videoEpisode != null) {
        	// With an episode the key is acId; without one a fixed key is loaded, so the load
        	// callback still arrives.
        	activity.danmakuView.load(activity.acId);
        } else {
        	activity.danmakuView.load("19900000000");
        }
      
    }
  }
}
