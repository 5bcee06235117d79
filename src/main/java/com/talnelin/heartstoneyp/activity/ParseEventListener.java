/*
 * Takes the parser's segment lists and moves the player on to loading danmaku; the next step comes
 * from DanmakuView's onDanmakuLoaded callback.
 */
package com.talnelin.heartstoneyp.activity;

import com.valrerel.app.R;
import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.implement.OnParseEvent;

import java.util.ArrayList;

class ParseEventListener
  implements OnParseEvent
{
  final PlayerActivity activity;
  
  ParseEventListener(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  /**
   * Stores the parsed lists and starts danmaku loading. An empty result ends the player with -1.
   * videoEpisode must be non-null here.
   */
  public final void onParsed(ArrayList<Clip[]> result)
  {
	  // The list is stored even when it is empty, so targetUrl never keeps a previous result.
	  activity.targetUrl = result;
    if (result.size() == 0) {
    	activity.videoPlayEvent.onError(-1);
    	return;
    }
    // The notice is appended, so info_Text builds up a running log in the info panel.
    activity.info_Text = (activity.info_Text + activity.getString(R.string.info_Notification_Danmakuing));
    activity.text_Video_Info.setText(activity.info_Text);
    activity.danmakuView.load(activity.videoEpisode.getId());
  }
}
