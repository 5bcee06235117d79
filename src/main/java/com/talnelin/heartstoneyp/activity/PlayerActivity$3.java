package com.talnelin.heartstoneyp.activity;

import android.view.View;

/**
 * Runs 500 ms after hideBuffering to hide the loading mask.
 */
class PlayerActivity$3
  implements Runnable
{
  final PlayerActivity activity;
  
  PlayerActivity$3( PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public final void run()
  {
	  activity.image_Loading_Mask.setVisibility(View.GONE);
  }
}
