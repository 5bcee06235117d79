/*
 * Hides the player's loading mask image when run; it changes a view, so it has to run on the main
 * thread.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.View;

/**
 * Runs 500 ms after hideBuffering to hide the loading mask.
 */
class HideLoadingMaskRunnable
  implements Runnable
{
  final PlayerActivity activity;
  
  HideLoadingMaskRunnable( PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public final void run()
  {
	  activity.image_Loading_Mask.setVisibility(View.GONE);
  }
}
