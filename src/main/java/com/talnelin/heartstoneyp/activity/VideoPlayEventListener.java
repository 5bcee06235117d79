/*
 * Connects the video view's events to the activity. End and fatal errors close the player, and
 * decoding errors step playMode down and rebuild the video. Pause holds the danmaku clock, play
 * restarts it, and ratio changes swap the ratio button image.
 */
package com.talnelin.heartstoneyp.activity;

import com.valrerel.app.R;
import com.talnelin.heartstoneyp.implement.OnVideoPlayEvent;

class VideoPlayEventListener
  implements OnVideoPlayEvent
{
  final PlayerActivity activity;
  
  VideoPlayEventListener(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  public final void onEnd()
  {
	  // Reaching the end leaves through onBackPressed, the same exit the back button uses.
	  activity.onBackPressed();
  }
  
  /**
   * Codes -3 and -4 step down to a lower definition and retry; any other code finishes with that
   * code as the result.
   */
  public final void onError(int code)
  {
    if ((code != -4) && (code != -3))
    {
      // The error code becomes the activity result, so the caller can see why the player closed.
      activity.setResult(code);
      activity.finish();
    }
    else
    {
      activity.playMode -= 1;
      // Below index 0 there is nothing left to try.
      if (activity.playMode == -1)
      {
    	  activity.setResult(code);
    	  activity.finish();
      }
      else
      {
        // Example: from mode 2 an error gives 1, and with hw_failed set it skips straight to 0.
        if ((activity.playMode == 1) && (activity.hw_failed)) {
        	activity.playMode -= 1;
        }
        // For example, a -3 in mode 1 gives playMode 0, and the notice names playModeName[0]; it
        // goes into the info text before the first play and into a toast after it.
        if (!activity.viewPrepared)
        {
          activity.info_Text = (activity.info_Text + activity.getString(R.string.info_Loading_Error) + String.format(activity.getString(R.string.info_Loading_Error_Notification), new Object[] { activity.playModeName[activity.playMode] }));
          activity.text_Video_Info.setText(activity.info_Text);
        }
        else
        {
        	activity.showToast("解码失败！" + String.format(activity.getString(R.string.info_Loading_Error_Notification), new Object[] { activity.playModeName[activity.playMode] }));
        }
        // playMode is already lowered, so createVideo retries at the next definition down.
        activity.createVideo();
      }
    }
  }
  
  public final void onPause()
  {
	  // Pausing the danmaku freezes its clock, so comments stay in step when play resumes.
	  activity.danmakuView.pause();
  }
  
  /**
   * First play initialises UI, display and metadata once; later plays only hide buffering and mark
   * danmaku.
   */
  public final void onPlay()
  {
    if (!activity.viewPrepared)
    {
      // The flag is set first, so the set-up below runs only once and later errors are reported by
      // toast.
      activity.viewPrepared = true;
      activity.initUI();
      activity.videoView.initDisplay();
      activity.initInfo();
    }
    activity.hideBuffering();
    // setPlayMark restarts the danmaku clock on every play, including the end of buffering.
    activity.danmakuView.setPlayMark();
  }
  
  /**
   * Ratio 1 shows the default image; any other value shows the full image.
   */
  public final void onRatioChanged(int ratio)
  {
    switch (ratio)
    {
    default: 
      activity.setRatioButtonImage(R.drawable.button_video_ratio_full);
      break;
    case 1: 
      activity.setRatioButtonImage(R.drawable.button_video_ratio_default);
    }
  }
}
