/*
 * Shows the article list of one channel or search, whose details arrive as intent extras. onCreate
 * builds a ChannelInfo, an ArticleListConnector over it and a VideoAdapter over that, then starts
 * the first load. Each load, refresh and paging step runs the connector in an AsyncTask's
 * doInBackground and changes the list only in onPostExecute on the UI thread. For a channel,
 * cached data appears first, and a follow-up check may pull newer data.
 */
package com.jalnorix.qgddmx.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerel.app.BaseActivity2;
import com.valrerel.app.connector.ArticleListConnector;
import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.widget.MyListView;
import com.valrerel.app.widget.OnListRefreshListener;

public class VideoListActivity extends BaseActivity2
        implements OnListRefreshListener
{
  /**
   * Both the adapter and the background tasks read this connector, so onCreate creates it before
   * any task starts.
   */
  ArticleListConnector connector;
  VideoAdapter adapter;
  MyListView listView;
  LinearLayout loadview;
  GestureDetector gestureDetector;
  boolean isSearch;
  private TextView title;
  private ImageView back;

  private void InitListViewData()
  {
    // onPreExecute swaps the list for the loading view and onPostExecute swaps them back, so the
    // list stays hidden until the first data is in the adapter.
    new AsyncTask<Void, Void, Void>()
    {
      protected Void doInBackground(Void[] params)
      {

          // Search results come from refresh(); a channel shows cached data first via loadFromCache().
          if(isSearch){
            VideoListActivity.this.connector.refresh();
          }else{
          VideoListActivity.this.connector.loadFromCache();
          }
        return null;
      }

      protected void onPostExecute(Void result)
      {

        VideoListActivity.this.adapter.notifyDataSetChanged();
        VideoListActivity.this.listView.setVisibility(View.VISIBLE);
        VideoListActivity.this.loadview.setVisibility(View.GONE);

        // Only channel lists go on to the update check, since a search has just called refresh().
        if(! isSearch){
          VideoListActivity.this.UpdateListViewData();
        }
      }

      protected void onPreExecute()
      {
        VideoListActivity.this.listView.setVisibility(View.GONE);
        VideoListActivity.this.loadview.setVisibility(View.VISIBLE);
      }
    }.execute();
  }

  private void RegGestureListener()
  {
    // A fast horizontal fling to the right closes the screen
    GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener()
    {
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
      {

        // For example, velocityX 2000 with velocityY 300 qualifies, while a leftward fling at
        // velocityX -2000 or one with velocityY 800 does not.
        return (velocityX > 1500.0F) && (Math.abs(velocityY) < 500.0F);
      }
    };

    gestureDetector = new GestureDetector(this, listener);
  }

  final void UpdateListViewData()
  {
    new AsyncTask<Void, Void, Boolean>()
    {
      protected Boolean doInBackground(Void[] params)
      {
        return CheckUpdate();
      }

      protected void onPostExecute(Boolean updated)
      {

        // The adapter is notified only when CheckUpdate reports new data.
        if (updated) {
          adapter.notifyDataSetChanged();
        }

      }

    }.execute();
  }

  /**
   * Runs on the background thread. It returns false without any network call when shouldUpdate() is
   * false.
   */
  public boolean CheckUpdate()
  {
    boolean updated=false;
        if (connector.shouldUpdate()) {
      updated = this.connector.refresh();
        }

    return updated;
  }

  public boolean dispatchTouchEvent(MotionEvent event)
  {
    boolean result = false;
    // RegGestureListener sets gestureDetector in onCreate, and it is used here without a null
    // check. On a qualifying fling the activity finishes and the event is not passed to super, so
    // the list never sees it.
    if (this.gestureDetector.onTouchEvent(event)) {
      finish();
      result = true;
    }
    else
    {
      result = super.dispatchTouchEvent(event);
    }

    return result;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video_list);

    // A missing channel_id defaults to 0, a missing name or url to null, and is_search to false.
    int channel_id=getIntent().getIntExtra("channel_id", 0);
    String channel_name=getIntent().getStringExtra("channel_name");
    String channel_url=getIntent().getStringExtra("channel_url");

    isSearch=getIntent().getBooleanExtra("is_search", false);

    ChannelInfo channelInfo = new ChannelInfo();
    channelInfo.id=channel_id;
    channelInfo.name=channel_name;
    channelInfo.title=channel_name;
    channelInfo.url=channel_url;

    title = ((TextView)findViewById(R.id.header_title));
    this.title.setText(channel_name);
    back = ((ImageView)findViewById(R.id.back));
    back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        VideoListActivity.this.finish();
      }
    });
    loadview = ((LinearLayout)findViewById(R.id.loading));
    this.connector = new ArticleListConnector(this, channelInfo, false);
    this.adapter = new VideoAdapter(this, this.connector);
    this.listView = ((MyListView)findViewById(R.id.listView));
    this.listView.setAdapter(this.adapter);
    // The list calls back onRefresh and onLoadMore on this activity.
    this.listView.setonRefreshListener(this);

    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int index, long id)
      {
        // Opening goes through the ListViewItem stored as the row's tag, which holds the position
        // last bound in setData.
        int position=index - VideoListActivity.this.listView.getHeaderViewsCount();
        ((VideoAdapter.ListViewItem)view.getTag()).ShowArticle();
      }
    });

    InitListViewData();

    RegGestureListener();
  }

  public void onLoadMore()
  {

    new AsyncTask<Void, Void, Integer>()
    {
      // The result carries three outcomes to onPostExecute: 0 when hasMore is false, 1 when
      // loadMore succeeded and -1 when it failed.
      protected Integer doInBackground(Void[] params)
      {
        Integer result = 0;
        if (VideoListActivity.this.connector.hasMore()) {
          if (VideoListActivity.this.connector.loadMore())
            result = 1;
          else {
            result = -1;
          }
        }
        return result;
      }

      protected void onPostExecute(Integer result)
      {
        // The list's loading-more state is cleared first whatever the outcome; 0 then marks the
        // end of data, and -1 shows an error toast without touching the adapter.
        VideoListActivity.this.listView.onLoadMoreComplete();
        switch (result)
        {
          default:
            break;
          case -1:
            VideoListActivity.this.DisplayToast(VideoListActivity.this.getString(R.string.msg_load_more_error));
            break;
          case 0:
            VideoListActivity.this.listView.setNoMoreData();
            break;
          case 1:
            VideoListActivity.this.adapter.notifyDataSetChanged();
        }

      }

    }.execute();
  }

  public void onRefresh()
  {


    new AsyncTask<Void, Void, Boolean>()
    {
      protected Boolean doInBackground(Void[] params)
      {
        return VideoListActivity.this.connector.refresh();
      }

      protected void onPostExecute(Boolean success)
      {
        VideoListActivity.this.listView.onRefreshComplete();
        if (!success) {
          VideoListActivity.this.DisplayToast(VideoListActivity.this.getString(R.string.msg_network_error));
        }
        else if (VideoListActivity.this.connector.newCount > 0) {
          VideoListActivity.this.adapter.notifyDataSetChanged();
          VideoListActivity.this.DisplayToast(VideoListActivity.this.getString(R.string.msg_data_refresh_success, VideoListActivity.this.connector.newCount));
        } else {
          VideoListActivity.this.DisplayToast(VideoListActivity.this.getString(R.string.msg_data_refresh_no_more));
        }
      }
    }.execute();
  }
}
