/*
 * Keeps a reference to the player activity and updates its views when DanmakuView.post reports an
 * accepted comment through a broadcast that it limits to this app's package.
 */
package com.talnelin.heartstoneyp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class DanmukuPostOKReceiver
  extends BroadcastReceiver
{
  final PlayerActivity activity;
  
  public DanmukuPostOKReceiver(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  /**
   * Handles the "danmupostok" broadcast: closes controls and the input, resumes playback, and
   * flies the posted text for 5 seconds.
   */
  public void onReceive(Context context, Intent intent)
  {
    String content = intent.getStringExtra("content");
    activity.contentLayer.setVisibility(View.GONE);
    if (activity.helper.isShowing()) {
    	activity.hidePost();
    }
    activity.play();
    // Pause is shown and Play hidden so the buttons match the resumed state, the same swap the
    // Play button's click makes.
    activity.button_Video_Pause.setVisibility(View.VISIBLE);
    activity.button_Video_Play.setVisibility(View.GONE);
    activity.flyDanmu(content, 5);
  }
}
