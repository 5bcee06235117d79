package com.valrerel.app;

import android.os.AsyncTask;

/**
 * First load of comments. The loading view is shown before loading and the content view after.
 */
class CommentLoadingTask extends AsyncTask<Void, Void, byte[]>
{
    final CommentActivity activity;

    CommentLoadingTask(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    protected byte[] loadComments(Void avoid[])
    {
        activity.commentData.load();
        return null;
    }

    protected void onLoadFinished(byte abyte0[])
    {
        // 8 is View.GONE and 0 is View.VISIBLE. Content shows even when loading yields no
        // comments.
        activity.loadingView.setVisibility(8);
        activity.contentView.setVisibility(0);
        if (activity.commentData.getCount() > 0) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    protected byte[] doInBackground(Void avoid[])
    {
        return loadComments(avoid);
    }

    protected void onPostExecute(byte abyte0[])
    {
        onLoadFinished(abyte0);
    }

    protected void onPreExecute()
    {
        activity.loadingView.setVisibility(0);
        activity.contentView.setVisibility(8);
    }
}
