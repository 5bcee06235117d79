/*
 * Drives the forum home expandable list. Each BBSZone is a group titled by its Name, and its
 * Forums are the children, each showing a name and an icon. Tapping a child opens that forum's
 * post list.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.BBSZone;
import com.jalnorix.bbs.db.entity.Forum;
import com.jalnorix.bbs.util.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 论坛首页：分区为组，板块为子项，点击板块进入板块列表
 */
public class ForumPlateAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<BBSZone> zones;

	public ForumPlateAdapter(Context context, List<BBSZone> zones) {
		this.context = context;
		this.zones = zones;
	}

	/**
	 * Only swaps the reference; the list redraws after notifyDataSetChanged is called.
	 */
	public void setData(List<BBSZone> zones) {
		this.zones = zones;
	}

	@Override
	public int getGroupCount() {
		// A null zone list shows no groups.
		return zones == null ? 0 : zones.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A zone whose Forums is null shows no children instead of failing.
		List<Forum> forums = zones.get(groupPosition).Forums;
		return forums == null ? 0 : forums.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return zones.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Used by getChildView, which is only asked for indexes below getChildrenCount, so Forums
		// is non-null here.
		return zones.get(groupPosition).Forums.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds returns false, so ids are not tied to a forum
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_plate_title, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_zone_name)).setText(zones.get(groupPosition).Name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_plate, parent, false);
		}
		final Forum forum = (Forum) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tv_forum_name)).setText(forum.Name);
		ImageLoader.getInstance().displayImage(forum.Icon, (ImageView) convertView.findViewById(R.id.img_forum_icon));
		// The click listener is set on the whole row and replaced on each bind. A recycled row
		// therefore opens the forum it currently shows, passing its Id and Name.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtils.gotoForumListActivity(context, forum.Id, forum.Name);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
