/*
 * Handles every button and surface of the player by dispatching on the view id. Each action calls
 * back into the activity: toggle controls, exit, cycle brightness or aspect ratio, pause or
 * resume, show or hide danmaku, open the post panel or open the definition popup.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.view.View;

import com.valrerel.app.R;

/**
 * Shared click handler. Every click resets the overlay countdown to 10 seconds.
 */
class PlayerClickListener
  implements View.OnClickListener
{
  final PlayerActivity activity;
  
  PlayerClickListener(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public final void onClick(View view)
  {
	 // This is set before dispatch so the countdown thread sees a fresh 10 on every tap, including
	 // taps on the video, danmaku and content surfaces, the name label, and the time and seek
	 // views, which get no other action.
	 activity.overlay_Count = 10;
    // Ids are tested in order and the first match wins; a view whose id matches nothing gets only
    // the reset above.
    if (view.getId() == R.id.controlView) 
    {
      // Taps on the gesture area are ignored while seeking.
      if (!activity.lockScreen) 
      {
    	  activity.toggleControl();
      }
    }
    else if ((view.getId() == R.id.videoView) || (view.getId() == R.id.danmakuView) || (view.getId() == R.id.contentLayer)) {
    	
    }
    else if (view.getId() == R.id.button_Back) {
    	activity.onBackPressed();
    }
    else if ((view.getId() != R.id.text_Video_Name)) 
    {
    	 if (view.getId() == R.id.button_Video_Brightness) 
         {
    		 // Cycles brightness modes 0, 1, 2, 3, then back to 0.
    		 activity.brightness += 1;
    		 if (activity.brightness > 3) {
    			 activity.brightness = 0;
    		 }
    		 // For example, from 3 a click gives 4, which wraps to 0, and changeBrightness(0) is
    		 // applied.
    		 activity.changeBrightness(activity.brightness);
    	 } else if ((view.getId() != R.id.text_Video_Position) && (view.getId() != R.id.seekBar) && (view.getId() != R.id.text_Video_Duration)) 
         {
    		 // The info button flips video_Info; when the countdown ends, OverlayHideCallback
    		 // hides it again.
    		 if (view.getId() == R.id.button_Video_Info) {
    			 if (activity.video_Info.getVisibility() == View.VISIBLE) {
    				 activity.video_Info.setVisibility(View.GONE);
    			 } else {
    				 activity.video_Info.setVisibility(View.VISIBLE);
    			 }
    		 
    		 } else if (view.getId() == R.id.button_Danmaku_Post) 
             {
    			 // Post opens the input panel; the Play button below and DanmukuPostOKReceiver
    			 // close it again with hidePost.
    			 activity.showPlay();
    			 activity.showPost();
            } else if (view.getId() ==  R.id.button_Video_Pause) 
            {
           	 	// Play replaces Pause; the two buttons are always swapped together so that only
           	 	// one is visible.
           	 	activity.pause(true);
           	 	activity.button_Video_Pause.setVisibility(View.GONE);
           	 	activity.button_Video_Play.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.button_Video_Play) 
            {
                // The input panel is closed first when it is open, the same as in the receiver
                // that resumes play after a post.
                if (activity.helper.isShowing()) {
                	activity.hidePost();
                }
                activity.play();
                activity.button_Video_Pause.setVisibility(View.VISIBLE);
                activity.button_Video_Play.setVisibility(View.GONE);
            } else if (view.getId() == R.id.button_Video_Ratio) 
            {
            	 // Ratio alternates between 0 and 1.
            	 activity.ratio += 1;
                 if (activity.ratio > 1) {
                	 activity.ratio = 0;
                 }
                 // For example, ratio 1 plus one gives 2, which wraps to 0, and that value is
                 // passed to changeRatio.
                 activity.videoView.changeRatio(activity.ratio);
            } else if (view.getId() == R.id.button_Danmaku_Off) 
            {
            	// Danmaku visibility and the On/Off buttons change together, so the visible button
            	// always offers the opposite state.
            	activity.danmakuView.hideDanmaku();
            	activity.button_Danmaku_Off.setVisibility(View.GONE);
            	activity.button_Danmaku_On.setVisibility(View.VISIBLE);
             } 
    		 else if (view.getId() == R.id.button_Danmaku_On) 
        		{
    			 	activity.danmakuView.showDanmaku();
    			 	activity.button_Danmaku_Off.setVisibility(View.VISIBLE);
    			 	activity.button_Danmaku_On.setVisibility(View.GONE);
    			} 
    			else if (view.getId() == R.id.button_Video__Moshi) 
    			{
    				// Ensures popupWindow is non-null before it is shown below the button, offset
    				// 20 right and 20 up.
    				activity.getPopupWindow();
    				View showLocation = activity.findViewById(R.id.button_Video__Moshi);
    				// 获取控件的location
    				int[] location = new int[2];
    				showLocation.getLocationOnScreen(location);
    				activity. popupWindow.showAsDropDown(showLocation, 20, -20);
    				// Each tap replaces activity.handler with a new one bound to the click
    				// thread's looper, and the close task is posted on it.
    				activity.handler = new Handler();
    				// 5秒后自动关闭弹出框
    				activity.handler.postDelayed(new ClosePopupTask(this), 5000);
    			}
    		 
    	 }
    	
     }
}
}
