/*
 * Samples the playback position on the Timer thread and turns it into UI messages. It stores
 * progress and lastProgress on the activity, and UIHandlerCallback reads them on the main thread
 * to update the time label, the seek bar and the buffering mask.
 */
package com.talnelin.heartstoneyp.activity;

import java.util.TimerTask;

class ProgressTimerTask
  extends TimerTask
{
  final PlayerActivity activity;
  
  ProgressTimerTask(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  /**
   * Runs on the Timer thread every second and changes the UI only through UIHandler.
   */
  public final void run()
  {
	// Nothing is sampled while paused or after finish, so a pause is never taken for a stall.
	if ((!activity.finish) && (activity.videoView.isPlaying()))
    {
      activity.progress = activity.videoView.getVideoPosition();
      // An unchanged position while playing counts as a stall and shows buffering; a moved
      // position refreshes the time and hides buffering.
      if (activity.progress == activity.lastProgress)
      {
        // The isShowBuffering checks stop the same message from being sent every second while the
        // state stays unchanged.
        if (!activity.isShowBuffering()) {
        	activity.UIHandler.sendEmptyMessage(PlayerActivity.SHOW_BUFFERING);
        }
      }
      else
      {
    	  activity.lastProgress = activity.progress;
    	  activity.UIHandler.sendEmptyMessage(PlayerActivity.UPDATE_TIMER);
        if (activity.isShowBuffering()) {
        	activity.UIHandler.sendEmptyMessage(PlayerActivity.HIDE_BUFFERING);
        }
      }
    }
  }
}
