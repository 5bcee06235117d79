/*
 * Backs an emoji grid. Each cell is a plain ImageView showing a drawable resource id from the
 * list, and getItem hands that same Integer id to click handlers.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnorix.bbs.util.UiUtils;

import java.util.List;

/**
 * 表情网格，每格一个表情图片，getItem 返回图片资源id
 */
public class FaceGridViewAdapter extends BaseAdapter {

	private List<Integer> list;
	private Context context;

	public FaceGridViewAdapter(List<Integer> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// list must be non-null.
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
		if (view == null) {
			// Cells are created at 32dp square, converted to pixels for this device. Recycled
			// cells keep their size and only swap the image.
			int size = UiUtils.Dp2Px(context, 32);
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		((ImageView) view).setImageResource(list.get(position));
		return view;
	}
}
