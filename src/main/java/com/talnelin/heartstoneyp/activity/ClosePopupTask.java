/*
 * Timer task that dismisses the activity's popup window, reached through the click listener, and
 * clears that field, but only while the window is showing.
 */
package com.talnelin.heartstoneyp.activity;

import java.util.TimerTask;

class ClosePopupTask
  extends TimerTask
{
  final PlayerClickListener clickListener;
  
  ClosePopupTask(PlayerClickListener clickListener)
  {
	  this.clickListener = clickListener;
  }
  
  public void run()
  {
    if (clickListener.activity.popupWindow != null) {
    	if (clickListener.activity.popupWindow.isShowing())
        {
    		clickListener.activity.popupWindow.dismiss();
    		clickListener.activity.popupWindow = null;
        }
    }
  }
}
