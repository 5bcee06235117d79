/*
 * Pull-to-refresh task for ArticleListActivity. It refreshes the article data off the UI thread,
 * then ends the refresh indicator and reports the outcome with a toast.
 */
package com.valrerel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valrerel.app.widget.ToastHelper;

class RefreshArticleTask extends AsyncTask<Void, Void, Boolean>
{
    final ArticleListActivity activity;

    RefreshArticleTask(ArticleListActivity articlelistactivity)
    {
        this.activity = articlelistactivity;
    }

    protected Boolean refreshData(Void params[])
    {
        return this.activity.articleData.refresh();
    }

    protected void onRefreshResult(Boolean result)
    {
        // Completion is signalled before the result check, so the indicator stops on failure as
        // well.
        this.activity.refreshView.onRefreshComplete();
        
        // A false result shows the failure message and returns before any new-data toast.
        if (!result.booleanValue()) {
        	this.activity.DisplayToast(this.activity.getString(R.string.refresh_failed));
            return;
        }
        
        MainApp mainapp = (MainApp)this.activity.getApplicationContext();
        
        Toast toast;
        
        // newCount is read after the refresh. Only a positive count updates the list, and its
        // value fills the message, e.g. 3 new items gives a message with 3.
        if (this.activity.articleData.newCount > 0) {
            this.activity.adapter.notifyDataSetChanged();

            // The new-data toast takes its third argument from MainApp's toast flag, while the
            // no-new-data toast always passes false.
            toast = ToastHelper.makeToast(
                this.activity, 
                this.activity.getString(R.string.new_data_toast_message,
                this.activity.articleData.newCount), 
                mainapp.getToastFlag()
            );
        } else {
            toast = ToastHelper.makeToast(
                this.activity, 
                this.activity.getString(R.string.new_data_toast_none), 
                false
            );
        }
        toast.show();
    }

    protected Boolean doInBackground(Void params[])
    {
        return refreshData(params);
    }

    protected void onPostExecute(Boolean result)
    {
        onRefreshResult(result);
    }
}
