/*
 * Counts the shared overlay_Count down by one each second and, on the step that reaches zero, asks
 * overlay_Handler to hide the controls. Because PlayerClickListener sets the count to 10 on each
 * click, the overlay hides about ten seconds after the last tap.
 */
package com.talnelin.heartstoneyp.activity;

/**
 * Background countdown that polls once per second until finish is set. It pauses while seeking or
 * editing danmaku and only hides the overlay through a handler.
 */
class OverlayCountdownThread
  extends Thread
{
  final PlayerActivity activity;
  
  OverlayCountdownThread(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public final void run()
  {
    while (!activity.finish)
    {
	  // lockScreen or danmakuFocus freezes the count without resetting it, so counting resumes
	  // from where it stopped.
	  if ((activity.overlay_Count > 0) && (!activity.lockScreen) && (!activity.danmakuFocus)) {
		  activity.overlay_Count -= 1;
		  // Sends only on the step down to zero, so each countdown hides the overlay once.
		  if (activity.overlay_Count == 0) {
			  activity.overlay_Handler.sendEmptyMessage(0);
          }
      }
      try
      {
        sleep(1000L);
      }
      catch (InterruptedException ex) {}
    }
  }
}
