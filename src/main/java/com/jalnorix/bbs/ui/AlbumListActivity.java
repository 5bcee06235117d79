/*
 * Lets the user pick up to max photos from the device gallery. onCreate queries MediaStore for
 * every image path, newest first, and a grid shows each one with a checkbox ticked when its path
 * is in selected. A tap toggles a photo in or out of selected, refusing additions past max, then
 * refreshes the counter and the grid. The right header button puts selected into DataBus under
 * "photos_return" and returns RESULT_OK; back finishes without a result.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.util.DataBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 相册多选：extra max 为最多可选张数，完成后把所选照片放入 DataBus 的 "photos_return"
 */
public class AlbumListActivity extends BaseActivity {

	/**
	 * Wrapper for a chosen image; data holds its file path from the MediaStore DATA column.
	 */
	public static class Photo {
		public String data;
	}

	private List<String> paths = new ArrayList<String>();
	/**
	 * Kept in tap order; this same LinkedList object goes into DataBus, so the receiver gets
	 * photos in the order they were picked.
	 */
	private LinkedList<Photo> selected = new LinkedList<Photo>();
	private int max;
	private TextView tv_count;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_list);
		// Defaults to 5 when the caller passes no max extra.
		max = getIntent().getIntExtra("max", 5);
		tv_count = (TextView) findViewById(R.id.tv_count);
		MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
		header.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		header.setBtnRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataBus.put("photos_return", selected);
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		// Reads only the DATA column, sorted newest first; a null cursor leaves paths empty and
		// the grid blank.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		GridView gridView = (GridView) findViewById(R.id.gridview);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null)
					view = LayoutInflater.from(context).inflate(R.layout.adapter_album, parent, false);
				// The file scheme is added because the image loader takes URIs, while DATA holds a
				// plain path.
				ImageLoader.getInstance().displayImage("file://" + paths.get(position), (ImageView) view.findViewById(R.id.img_photo));
				((CheckBox) view.findViewById(R.id.cb_select)).setChecked(indexOf(paths.get(position)) >= 0);
				return view;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int index = indexOf(paths.get(position));
				// A photo already selected is always removed, even when the cap is reached, so the
				// user can free a slot; only new picks are refused at max.
				if (index >= 0) {
					selected.remove(index);
				} else if (selected.size() >= max) {
					UiUtils.toast(context, "最多选择" + max + "张");
					return;
				} else {
					Photo photo = new Photo();
					photo.data = paths.get(position);
					selected.add(photo);
				}
				showCount();
				adapter.notifyDataSetChanged();
			}
		});
		showCount();
	}

	/**
	 * Returns the position of path in selected, or -1, comparing by string equality in a linear
	 * scan.
	 */
	private int indexOf(String path) {
		for (int i = 0; i < selected.size(); i++) {
			if (selected.get(i).data.equals(path))
				return i;
		}
		return -1;
	}

	private void showCount() {
		// Formats the string resource with the selected count first and max second, for example 2
		// and 5.
		tv_count.setText(getString(R.string.photos_count, selected.size(), max));
	}
}
