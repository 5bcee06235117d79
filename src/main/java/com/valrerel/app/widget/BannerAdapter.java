package com.valrerel.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrerel.app.json.BannerInfo;

import java.util.List;

/**
 * 首页广告条适配器: one image a banner; the flow view asks only for the banner it shows, so that
 * banner's title goes into the title view.
 */
public class BannerAdapter extends BaseAdapter {
	private Context context;
	private List<BannerInfo> banners;
	private TextView titleView;

	public BannerAdapter(Context context, List<BannerInfo> banners, TextView titleView) {
		this.context = context;
		this.banners = banners;
		this.titleView = titleView;
	}

	public void setData(List<BannerInfo> banners) {
		this.banners = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banners == null ? 0 : banners.size();
	}

	@Override
	public Object getItem(int position) {
		return banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		BannerInfo banner = banners.get(position);
		ImageLoader.getInstance().displayImage(banner.image, imageView);
		titleView.setText(banner.title);
		return imageView;
	}
}
