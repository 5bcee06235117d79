/*
 * Feeds the forum home banner. Each bound slide loads its image into the item view, writes its
 * title into one shared TextView passed in from outside, and gets a click handler that opens the
 * linked post or web page.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.TopicSlider;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.lib.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 论坛首页轮播图；显示的那张的标题写到 title 上，点击打开帖子或网页
 */
public class BannerImageAdapter extends BaseAdapter {

	private Context context;
	private List<TopicSlider> list;
	private TextView title;

	public BannerImageAdapter(Context context, List<TopicSlider> list, TextView title) {
		this.context = context;
		this.list = list;
		this.title = title;
	}

	/**
	 * Replaces the list reference and notifies, so the banner redraws with the new slides.
	 */
	public void setDataSet(List<TopicSlider> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the banner can be created before data arrives.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.viewflow_imageitem, parent, false);
		}
		final TopicSlider slider = list.get(position);
		ImageLoader.getInstance().displayImage(slider.Image, (ImageView) convertView);
		// There is only one title view, so it shows the title of whichever slide was bound last.
		title.setText(slider.Title);
		// The listener is replaced on every bind, so a recycled view always opens its current
		// slide.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty TopicId wins. Only slides without one open Url in the web page
				// screen, with Title as the page title.
				if (!StringUtils.isEmpty(slider.TopicId)) {
					UiUtils.gotoForumInfoActivity(context, slider.TopicId);
				} else {
					UiUtils.openWebCenter(context, slider.Url, slider.Title);
				}
			}
		});
		return convertView;
	}
}
