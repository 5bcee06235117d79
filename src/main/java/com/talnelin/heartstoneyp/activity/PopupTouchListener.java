/*
 * Dismisses the activity's popupWindow on any touch it receives and clears that shared field,
 * which PlayerClickListener also uses when it opens the popup.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener
  implements View.OnTouchListener
{
  final PlayerActivity activity;
  
  PopupTouchListener(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  /**
   * A touch inside the popup closes it. Nulling the field makes the next tap build a new window.
   * Returning false passes the touch on.
   */
  public boolean onTouch(View view, MotionEvent event)
  {
    // Both checks are needed: the field is null after an earlier close, and a window that is not
    // showing is left alone.
    if (activity.popupWindow != null) {
    	if (activity.popupWindow.isShowing())
        {
    		activity.popupWindow.dismiss();
    		activity.popupWindow = null;
        }
    }
    return false;
  }
}
