/*
 * Background task that loads a CommentActivity's comments, showing the loading view while it runs
 * and switching back to the content view when done. The load runs on a worker thread in
 * doInBackground, and the view changes run on the UI thread in onPreExecute and onPostExecute.
 */
package com.valrerel.app;

import android.os.AsyncTask;
import android.view.View;

class CommentLoadingTask extends AsyncTask<Void, Void, byte[]>
{
    final CommentActivity activity;

    CommentLoadingTask(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    protected byte[] loadComments(Void params[])
    {
        activity.commentData.load();
        return null;
    }

    protected void onLoadFinished(byte result[])
    {
        // Content shows even when loading yields no comments.
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        // The adapter is notified only when at least one comment was loaded.
        if (activity.commentData.getCount() > 0) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    protected byte[] doInBackground(Void params[])
    {
        return loadComments(params);
    }

    protected void onPostExecute(byte result[])
    {
        onLoadFinished(result);
    }

    protected void onPreExecute()
    {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
    }
}
