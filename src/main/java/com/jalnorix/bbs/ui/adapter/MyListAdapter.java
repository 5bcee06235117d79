/*
 * Shows the replies nested in one floor, one TextView per reply. Each row is the author's
 * nickname, a full-width colon and the body, rendered through Html.fromHtml so markup in the body
 * is displayed as formatting.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnorix.bbs.db.entity.Replay;

import java.util.List;

/**
 * 楼层内评论（楼中楼）列表的适配器：每行是评论者的昵称和评论内容
 */
class MyListAdapter extends BaseAdapter {

	private Context context;
	private List<Replay> list;

	MyListAdapter(Context context, List<Replay> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows must be TextViews, which holds because this adapter only creates
		// TextViews.
		TextView tv = view == null ? new TextView(context) : (TextView) view;
		Replay replay = list.get(position);
		// replay.Author must be non-null here.
		tv.setText(Html.fromHtml(replay.Author.Nickname + "：" + replay.Body));
		return tv;
	}
}
