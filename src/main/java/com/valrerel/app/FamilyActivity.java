/*
 * Lists MainApp.family in a ListView; the title keeps the layout's text unless familyTitle is
 * non-empty. Each row binds one BannerInfo: the icon, the name, the open button and the share
 * button each get their own listener class. The first three are built with the entry's url and the
 * share listener with its title.
 */
package com.valrerel.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrerel.app.json.BannerInfo;
import com.valrerel.app.util.StringUtils2;

import java.util.List;

/**
 * 推荐应用: the config's family list (MainApp.family, titled MainApp.familyTitle); each entry opens
 * its link or shares it.
 */
public class FamilyActivity extends BaseActivity2 {

	/**
	 * Holds the list MainApp had when the page opened; a later reassignment of MainApp.family is
	 * not seen here.
	 */
	List<BannerInfo> family;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family);
		family = MainApp.getInstance().family;
		if (!StringUtils2.isEmpty(MainApp.getInstance().familyTitle))
			((TextView) findViewById(R.id.family_title)).setText(MainApp.getInstance().familyTitle);
		findViewById(R.id.family_close).setOnClickListener(new CloseFamilyListener(this));

		((ListView) findViewById(R.id.family_list)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return family.size();
			}

			@Override
			public Object getItem(int position) {
				return family.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = View.inflate(FamilyActivity.this, R.layout.family_item, null);
				BannerInfo app = family.get(position);
				ImageView icon = (ImageView) convertView.findViewById(R.id.family_icon);
				TextView name = (TextView) convertView.findViewById(R.id.family_name);
				name.setText(app.title);
				if (!StringUtils2.isEmpty(app.image))
					ImageLoader.getInstance().displayImage(app.image, icon);
				// Listeners are set on every bind, replacing those left by the row's previous
				// entry when convertView is recycled.
				icon.setOnClickListener(new OpenLinkListener(FamilyActivity.this, app.url));
				name.setOnClickListener(new OpenWebListener(FamilyActivity.this, app.url));
				convertView.findViewById(R.id.family_open).setOnClickListener(new OpenUrlListener(FamilyActivity.this, app.url));
				convertView.findViewById(R.id.family_share).setOnClickListener(new ShareListener(FamilyActivity.this, app.title));
				return convertView;
			}
		});
	}
}
