/*
 * Measures download speed by sampling the device-wide received-byte counter once a second and
 * passing the difference, in KB, to the activity's speedHandler.
 */
package com.talnelin.heartstoneyp.activity;

import android.net.TrafficStats;

/**
 * Once a second, until the player finishes, measures the bytes received and sends kb/s to speedHandler.
 */
class DownSpeedThread
  extends Thread
{
  final PlayerActivity activity;

  DownSpeedThread(PlayerActivity activity)
  {
	  this.activity = activity;
	  // As a daemon thread it does not keep the process alive if finish is never set.
	  setDaemon(true);
  }

  public void run()
  {
    long last = TrafficStats.getTotalRxBytes();
    while (!activity.finish)
    {
      try
      {
        sleep(1000L);
      }
      catch (InterruptedException ex) {}
      long now = TrafficStats.getTotalRxBytes();
      // TrafficStats answers -1 where the device cannot count.
      int speed = (now < 0 || last < 0) ? 0 : (int) ((now - last) / 1024);
      // Each step measures from the previous sample, so an interrupted sleep only shortens that
      // one interval.
      last = now;
      // arg1 carries the rounded-down KB count; for example, 3,145,728 new bytes gives 3072.
      activity.speedHandler.obtainMessage(0, speed, 0).sendToTarget();
    }
  }
}
