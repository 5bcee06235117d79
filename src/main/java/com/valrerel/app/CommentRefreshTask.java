/*
 * Background reload of a CommentActivity's comments. Unlike CommentLoadingTask, it does not toggle
 * the loading and content views.
 */
package com.valrerel.app;

import android.os.AsyncTask;

class CommentRefreshTask extends AsyncTask<Void, Void, byte[]>
{
    final CommentActivity activity;
    
    CommentRefreshTask(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    protected byte[] loadComments(Void params[])
    {
        activity.commentData.load();
        return null;
    }

    protected void onCommentsRefreshed(byte result[])
    {
        // With no comments after the reload, the adapter is not notified and the typed text is
        // kept.
        if (activity.commentData.getCount() > 0) {
            activity.adapter.notifyDataSetChanged();
            activity.commentInput.setText("");//清空输入框
        }
    }

    protected byte[] doInBackground(Void params[])
    {
        return loadComments(params);
    }

    protected void onPostExecute(byte result[])
    {
        onCommentsRefreshed(result);
    }
}
