/*
 * Broadcast receiver bound to an ArticleListActivity that refreshes the activity's list adapter
 * when a broadcast arrives. It refreshes either every row or the single row named by the intent's
 * position extra.
 */
package com.valrerel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ArticleListReceiver extends BroadcastReceiver
{
    final ArticleListActivity activity;

    public ArticleListReceiver(ArticleListActivity articlelistactivity)
    {
        this.activity = articlelistactivity;
    }

    //当数据改变时，通知刷新数据
    //位置为-1时直接刷新所有数据；否则根据位置只刷新一项
    public void onReceive(Context context, Intent intent)
    {
        // A broadcast without a position extra falls back to -1, so it refreshes the whole list.
        int i = intent.getIntExtra("position", -1);
        if (this.activity.adapter != null) {
            if (i == -1){
                this.activity.adapter.notifyDataSetChanged();
            }else{
                this.activity.adapter.refreshItem(i);
            }
        }
    }
    
}
