/*
 * Broadcast receiver that asks its CommentActivity to refresh the comments whenever a broadcast
 * arrives. It skips the request while the activity's comment data is null.
 */
package com.valrerel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommentReceiver extends BroadcastReceiver
{
	
    final CommentActivity activity;

    public CommentReceiver(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
		if (activity.commentData != null)
		{
			activity.refreshComments();
		}
    }
    
}
