/*
 * Renders forum post rows: a type tag, a title with top and digest prefixes, and an info line with
 * author, reply and view counts and the time. getList exposes the live list so callers can append
 * pages and then notify.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Article;

import java.util.List;

/**
 * 板块帖子列表
 */
public class MyForumListAdapter extends BaseAdapter {

	private Context context;
	private List<Article> list;

	public MyForumListAdapter(Context context, List<Article> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list without notifying the view.
	 */
	public void setList(List<Article> list) {
		this.list = list;
	}

	/**
	 * Returns the same list object, not a copy; UserArticlesActivity appends later pages to it.
	 */
	public List<Article> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.foruminfo_item1, parent, false);
		}
		Article a = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_type)).setText(a.PostTypeName == null ? "" : "[" + a.PostTypeName + "]");
		((TextView) convertView.findViewById(R.id.tv_title)).setText((a.IsTop ? "[置顶]" : "") + (a.IsDigest ? "[精华]" : "") + a.Title);
		String time = a.CreateTime == null ? "" : a.CreateTime.replace("T", "  ");
		// A missing author or nickname drops the author part. Nickname "nick" with 3 replies and
		// 40 views gives "nick  回复 3  浏览 40  " followed by the time.
		String author = a.CreatedBy == null || a.CreatedBy.Nickname == null ? "" : a.CreatedBy.Nickname + "  ";
		((TextView) convertView.findViewById(R.id.tv_info)).setText(author + "回复 " + a.ReplyCount + "  浏览 " + a.ViewCount + "  " + time);
		return convertView;
	}
}
