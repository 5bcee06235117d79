/*
 * Shows search results from a SearchData source as a list, inflating one search row per recycled
 * view and keeping a SearchItemHolder in its tag for rebinding. A null source gives an empty list.
 * The intent field is shared by every holder of this adapter: the first article opened creates it,
 * and later openings reuse it.
 */
package com.valrerel.app.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrerel.app.R;
import com.valrerel.app.data.SearchData;

public class SearchAdapter extends BaseAdapter {
	private Context context = null;
	SearchData dataSource;
	private LayoutInflater inflater;
	Intent intent;
	
	public SearchAdapter(Context context, SearchData dataSource){
		this.context = context;
		this.dataSource = dataSource;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return dataSource == null ? 0 : dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource == null ? null : dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, or 0 when there is no source.
		return dataSource == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_item, null);
			holder = new SearchItemHolder(this, context, convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (SearchItemHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
}
