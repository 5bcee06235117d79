/*
 * Turns a tap in the definition popup into a full player restart at the chosen definition. The
 * code at the tapped position picks a mode that is saved in PlaySetting. The video view is then
 * torn down, the activity's data and progress set-up rerun, and the view recreated from the
 * filtered decoder and segments.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.View;
import android.widget.AdapterView;

class PlayModeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PlayerActivity activity;
  
  PlayModeItemClickListener(PlayerActivity activity)
  {
	  this.activity = activity;
  }
  
  /**
   * Each definition saves its mode, destroys the view, reruns data and progress setup, then
   * rebuilds and plays. onInitData reads the saved mode back into playMode before filterDefinition reads it.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // With no listMoshi there is nothing to match, so the tap does nothing; an unknown code also
    // matches no branch.
    if (activity.listMoshi != null)
    {
      // listMoshi entries are the codes "LD", "HD" or "SD".
      if ("LD".equals(activity.listMoshi.get(position)))
      {
    	  // Tapping the LD row saves 0, HD saves 1 and SD saves 2, the same indexes
    	  // PlayModeAdapter uses for the names.
    	  activity.app.getSetting().setPlayMode(0);
    	  // The old player is destroyed before the set-up hooks run again, and only then is a new
    	  // one created.
    	  activity.videoView.destroy();
    	  activity.onInitData();
    	  activity.onInitProgress();
    	  // filterDecode reads playMode, which has to be refreshed by onInitData first, so this
    	  // call must stay after onInitData.
    	  activity.videoView.create(activity, activity.filterDecode(activity.playMode));
    	  activity.videoView.setDataSegments(activity.filterDefinition());
    	  // Segments are set before prepare, and prepare comes before play; every branch repeats
    	  // these same steps.
    	  activity.videoView.prepare();
    	  activity.videoView.play();
      }
      if ("HD".equals(activity.listMoshi.get(position)))
      {
    	  activity.app.getSetting().setPlayMode(1);
    	  activity.videoView.destroy();
    	  activity.onInitData();
    	  activity.onInitProgress();
    	  activity.videoView.create(activity, activity.filterDecode(activity.playMode));
    	  activity.videoView.setDataSegments(activity.filterDefinition());
    	  activity.videoView.prepare();
    	  activity.videoView.play();
      }
      if ("SD".equals(activity.listMoshi.get(position)))
      {
    	  activity.app.getSetting().setPlayMode(2);
    	  activity.videoView.destroy();
    	  activity.onInitData();
    	  activity.onInitProgress();
    	  activity.videoView.create(activity, activity.filterDecode(activity.playMode));
    	  activity.videoView.setDataSegments(activity.filterDefinition());
    	  activity.videoView.prepare();
    	  activity.videoView.play();
      }
    }
  }
}
