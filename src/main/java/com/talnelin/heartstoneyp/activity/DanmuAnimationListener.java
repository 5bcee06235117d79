/*
 * Animation listener for one flying danmaku text view. When its animation ends it hides that view,
 * then hides every view queued in the activity's listTV and empties the list.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class DanmuAnimationListener
  implements Animation.AnimationListener
{
  final PlayerActivity activity;
  private final TextView textView;
  
  DanmuAnimationListener( PlayerActivity activity, TextView textView)
  {
	  this.activity=activity;
	  this.textView=textView;
  }
  
  public void onAnimationEnd(Animation animation)
  {
	  textView.setVisibility(View.GONE);
    // An empty list or a null first entry ends the method here and leaves the other views as they
    // are. Otherwise the loop hides all queued views and then clears the list.
    if ((activity.listTV.size() == 0) || (activity.listTV.get(0) == null)) {
    	return;
    }
    for (int i = 0;; i++)
    {
      if (i >= activity.listTV.size())
      {
    	  activity.listTV.clear();
        return;
      }
      activity.listTV.get(i).setVisibility(View.GONE);
    }
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
}
