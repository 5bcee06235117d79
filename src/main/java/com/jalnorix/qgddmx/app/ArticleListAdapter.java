/*
 * Adapts the connector's articles to list rows. Each row view keeps a ListViewItem in its tag,
 * which is reused when the view is recycled. setData fills in the title, colours the row that
 * matches the shared selectPosition, and records the article as shown with the application.
 * ShowArticle opens ArticleActivity2 with the URL of the article at the position last bound to
 * that holder.
 */
package com.jalnorix.qgddmx.app;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.app.ArticleActivity2;
import com.valrerel.app.MainApp;
import com.valrerel.app.connector.ArticleListConnector;
import com.valrerel.app.json.ArticleListInfo;
import com.valrerel.app.json.ChannelInfo;

public class ArticleListAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater mInflater;
	
	ArticleListConnector connector;
	Intent intent;
	
	/**
	 * -1 means no row is highlighted; setSelectView changes it and each setData compares against
	 * it.
	 */
	int selectPosition = -1;

	public ArticleListAdapter(Context context, ArticleListConnector connector) {
		this.context = context;
		this.connector = connector;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return connector == null ? 0 : connector.getCount();
	}

	@Override
	public Object getItem(int position) {
		return connector == null ? null : connector.getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the id.
		return connector == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ListViewItem item;

		// A fresh view gets a new holder stored in its tag; a recycled view reuses its existing
		// one.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_article_list, null);
			item = new ListViewItem(context, convertView);
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		
		// Binding runs on every call because a recycled holder still carries its previous
		// position.
		item.setData(position);
		
		return convertView;
	}
	
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	public void setSelectView(int position) {
		this.selectPosition = position;
		// Redrawing all rows clears the old highlight and colours the new row.
		notifyDataSetChanged();
	}

	public class ListViewItem {

		private Context context;
		private View container;
		
		private TextView title;
		@SuppressWarnings("unused")
		private TextView author;
		@SuppressWarnings("unused")
		private TextView posttime;
		@SuppressWarnings("unused")
		private TextView comment;

		private View viewSelecter;
		
		private int position;

		public ListViewItem(Context context, View v) {
			this.context = context;
			this.container = v;
			title = (TextView) v.findViewById(R.id.title);
			viewSelecter = v.findViewById(R.id.viewSelecter);
		}

		final void setData(int position) {
			// The position is stored so that ShowArticle later opens the same article that was
			// bound here.
			this.position = position;
			ArticleListInfo articleInfo = connector.getArticle(position);
			
			title.setText(articleInfo.title);
			
			// Both branches set the colours, so a recycled row never keeps a stale highlight.
			if(position == selectPosition) {
				container.setBackgroundColor(context.getResources().getColor(R.color.content_item_selected));
				viewSelecter.setBackgroundColor(context.getResources().getColor(R.color.content_item_selected1));
			} else {
				container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				viewSelecter.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}

			ChannelInfo channel = connector.getChannel();
			// This runs on every bind, including rebinds of recycled views, and is skipped when
			// the connector has no channel.
			if (channel != null) {
				((MainApp) context.getApplicationContext()).recordArticleShown(channel.id, articleInfo.id);
			}
		}

		public void ShowArticle() {
			ShowArticle(true);
		}
		
		public void ShowArticle(boolean isExitAd) {
			ArticleListInfo articleInfo = connector.getArticle(position);
			
			// The new intent also replaces the adapter-wide intent field.
			intent = new Intent(context, ArticleActivity2.class);
			intent.putExtra("url", articleInfo.url);
			context.startActivity(intent);
		}

	}

}
