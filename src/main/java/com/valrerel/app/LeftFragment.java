/*
 * Builds its list from MainApp.pages and bgColors as they are when the view is created, so it
 * shows the config only if created after HomeActivity has copied it in. Each tap starts
 * ArticleListActivity with the page's id, name and url, and with is_search false.
 */
package com.valrerel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrerel.app.json.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧菜单: the config's pages as channels, in the config's row colours; a tap opens the channel.
 */
public class LeftFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_menu, null);
		// A copy, so reassigning or changing MainApp.pages later does not change the adapter's
		// data.
		final List<ChannelInfo> pages = new ArrayList<ChannelInfo>(MainApp.getInstance().pages);
		final List<String> colors = MainApp.getInstance().bgColors;
		ListView list = (ListView) view.findViewById(R.id.left_menu_list);
		list.setAdapter(new ArrayAdapter<ChannelInfo>(getActivity(), R.layout.left_menu_item, pages) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) (convertView != null ? convertView
						: LayoutInflater.from(getContext()).inflate(R.layout.left_menu_item, parent, false));
				item.setText(pages.get(position).name);
				// Colours cycle by position: with three colours, row 4 uses colors.get(1). A null
				// or empty list leaves the layout's background, and each entry must be a string
				// Color.parseColor accepts or it throws.
				if (colors != null && colors.size() > 0)
					item.setBackgroundColor(Color.parseColor(colors.get(position % colors.size())));
				return item;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ChannelInfo page = pages.get(position);
				Intent intent = new Intent(getActivity(), ArticleListActivity.class);
				intent.putExtra("channel_id", page.id);
				intent.putExtra("channel_name", page.name);
				intent.putExtra("channel_url", page.url);
				intent.putExtra("is_search", false);
				startActivity(intent);
			}
		});
		return view;
	}
}
