/*
 * Supplies list rows from an ArticleListConnector: the count and items come from the connector,
 * each row's views sit in a ListViewItem stored as the row's tag, and setData fills them from the
 * article at that position. Recycled rows keep their holder, so view lookups happen once per
 * inflated row. ListViewItem also opens its bound article, either as an in-app page or through
 * Navigator.openVideo, and the list screen calls it from its item-click listener.
 */
package com.jalnorix.qgddmx.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerel.app.ArticleActivity2;
import com.valrerel.app.MainApp;
import com.valrerel.app.connector.ArticleListConnector;
import com.valrerel.app.json.ArticleListInfo;
import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.util.Navigator;
import com.valrerel.app.util.StringUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoAdapter extends BaseAdapter
{
  private Bitmap defaultBitmap;
  ArticleListConnector connector;
  private Context context = null;

  /**
   * Every row shares these options: default_img shows while a picture loads, images are cached in
   * memory and on disc, and EXIF parameters are honoured.
   */
  DisplayImageOptions options;
  private LayoutInflater mInflater;

  public VideoAdapter(Context context, ArticleListConnector connector)
  {
    this.context = context;
    this.connector=connector;
    this.mInflater = LayoutInflater.from(context);

    this.options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_img)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();
  }

  public int getCount()
  {
    // With no connector the list is empty; getItem and getItemId fall back to null and 0 in the
    // same case.
    if (connector == null) {
      return 0;
    }

    return connector.getCount();
  }

  public Object getItem(int position)
  {
    if (connector == null) {
      return null;
    }

    return connector.getArticle(position);
  }

  public long getItemId(int position)
  {
    if (connector == null) {
      return 0L;
    }

    // The id is simply the position, not an article id, so the same row index always yields the
    // same id whatever article sits there.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;

    VideoAdapter.ListViewItem item;

    // A new row is inflated without a parent and tagged with its holder. A recycled row already
    // carries that tag, so the cast below relies on every row coming from this branch.
    if (view == null) {
      view = this.mInflater.inflate(R.layout.video_list_item, null);
      item = new ListViewItem(this, this.context, view);
      view.setTag(item);
    }
    else
    {
      item = (ListViewItem)convertView.getTag();
    }

    item.setData(position);

    return view;
  }

  public static class ListViewItem
  {
    private VideoAdapter adapter;
    private Context context = null;
    private TextView title = null;
    private TextView brief = null;
    private TextView posttime = null;
    private TextView author = null;
    private ImageView imageview = null;
    private int position = 0;

    public ListViewItem(VideoAdapter adapter, Context context, View view)
    {
      this.adapter = adapter;
      this.context = context;
      this.title = ((TextView) view.findViewById(R.id.title));
      this.brief = ((TextView) view.findViewById(R.id.brief));
      this.posttime = ((TextView) view.findViewById(R.id.posttime));
      this.author = ((TextView)view.findViewById(R.id.author));
      this.imageview = ((ImageView)view.findViewById(R.id.imageView));
    }

    /**
     * Runs on every getView, so it must reset every field it sets, the title colour included, or a
     * recycled row would keep the previous article's look.
     */
    final void setData(int position)
    {
      // Keeping the position lets ShowArticle fetch the same article later.
      this.position = position;
      ArticleListInfo articleInfo = this.adapter.connector.getArticle(position);
      this.title.setText(articleInfo.title);
      this.brief.setText(articleInfo.content);
      this.posttime.setText(articleInfo.posttime);
      this.author.setText(articleInfo.author);
      // The image view is tagged with the picture URL; an empty URL gets the default image
      // directly instead of a loader request.
      this.imageview.setTag(articleInfo.img);

      if (!StringUtils2.isEmpty(articleInfo.img))
      {
        ImageLoader.getInstance().displayImage(articleInfo.img, this.imageview, this.adapter.options);
      }
      else
      {
        this.imageview.setImageResource(R.drawable.default_img);
      }

      // Articles already read (shown in a channel list) get a dimmer title colour
      ChannelInfo channelInfo = this.adapter.connector.getChannel();
      boolean read = false;
      if (channelInfo != null) {
        // MainApp tracks read state by channel id and article id; with no channel, every title
        // stays black.
        read = ((MainApp)this.context.getApplicationContext()).isArticleRead(channelInfo.id, articleInfo.id);
      }
      if (read)
        this.title.setTextColor(this.context.getResources().getColor(R.color.gray_dark));
      else {
        this.title.setTextColor(this.context.getResources().getColor(R.color.black));
      }
    }

    public void ShowArticle()
    {
      ArticleListInfo articleInfo = this.adapter.connector.getArticle(this.position);
      // Entries without a Youku id open in the article page
      if (StringUtils2.isEmpty(articleInfo.youkuid))
      {
        // ArticleActivity2 receives the article link under the extra key url.
        Intent intent = new Intent(this.context, ArticleActivity2.class);
        intent.putExtra("url", articleInfo.url);
        this.context.startActivity(intent);
      }
      else {
        Navigator.openVideo(this.context, articleInfo.url);
      }
    }
  }
}
