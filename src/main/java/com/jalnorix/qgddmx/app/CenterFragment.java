/*
 * Central fragment of HomeActivity. It builds an auto-scrolling banner from the host's
 * bannerinfos, wires the menu and settings buttons to the host's side panels, and routes three
 * buttons to an article list, a video list or a forum list. RefreshBannerView reapplies the banner
 * data after the host has fetched it. The host activity must be a HomeActivity, since each handler
 * relies on that cast.
 */
package com.jalnorix.qgddmx.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerel.app.widget.BannerAdapter;
import com.valrerel.app.widget.BannerFlowView;
import com.valrerel.app.widget.FlowIndicatorView;
import com.jalnorix.bbs.util.UiUtils;

/**
 * HomeActivity 中间内容碎片
 */
public class CenterFragment extends Fragment {
	HomeActivity context;

	BannerAdapter mViewFlowAdapter;

	BannerFlowView mViewFlow;
	FlowIndicatorView mViewFlowIndic;
	TextView mViewFlowTitle;

	ImageButton mNavMenu;
	ImageButton mNavSetting;
	ImageView mCenterBtn01;
	ImageView mCenterBtn02;
	ImageView mCenterBtn03;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 设置碎片Tab页布局 → fragment_center
		View view = inflater.inflate(R.layout.fragment_center, null);
		// The cast fails if the fragment is attached to any other activity.
		context = (HomeActivity) getActivity();

		InitView(view);

		return view;
	}
	
	/**
	 * Called from HomeActivity's handler once the server's banners are fetched. Before this
	 * fragment has its view, InitView reads the newest bannerinfos itself.
	 */
	public void RefreshBannerView() {
		if (mViewFlowAdapter == null)
			return;
		mViewFlowAdapter.setData(context.bannerinfos);
		// As in InitView, the side buffer and selection are reset to the new banner count so the
		// flow restarts on the new list.
		mViewFlow.setSideBuffer(context.bannerinfos.size());
		mViewFlow.setSelection(context.bannerinfos.size());
		mViewFlowIndic.refresh();
	}

	private void InitView(View view) {

		mNavMenu = (ImageButton) view.findViewById(R.id.nav_menu);
		mNavSetting = (ImageButton) view.findViewById(R.id.nav_setting);

		mCenterBtn01 = (ImageView) view.findViewById(R.id.center_btn01);
		mCenterBtn02 = (ImageView) view.findViewById(R.id.center_btn02);
		mCenterBtn03 = (ImageView) view.findViewById(R.id.center_btn03);

		mViewFlow = (BannerFlowView) view.findViewById(R.id.bannerview_viewflow);
		mViewFlowIndic = (FlowIndicatorView) view.findViewById(R.id.bannerview_viewflowindic);
		mViewFlowTitle = (TextView) view.findViewById(R.id.bannerview_viewflowtitle);
		// The banner list is read here at view creation, which is why an earlier RefreshBannerView
		// can be skipped.
		mViewFlowAdapter = new BannerAdapter(context, context.bannerinfos, mViewFlowTitle);
		mViewFlow.setAdapter(mViewFlowAdapter);
		// Side buffer and starting selection both equal the banner count.
		mViewFlow.setSideBuffer(context.bannerinfos.size());
		mViewFlow.setFlowIndicator(mViewFlowIndic);
		mViewFlow.setSelection(context.bannerinfos.size());
		mViewFlow.setTimeSpan(6000L);
		mViewFlow.startAutoFlow();

		// 点击左侧菜单
		mNavMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.showHideLeftMenu();
			}
		});

		// 点击右侧设置
		mNavSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.showHideRightSetting();
			}
		});

		mCenterBtn01.setOnClickListener(switchChannel);
		mCenterBtn02.setOnClickListener(switchChannel);
		mCenterBtn03.setOnClickListener(switchChannel);
	}

	/**
	 * One listener serves all three buttons by dispatching on the view id; any other id does
	 * nothing.
	 */
	private View.OnClickListener switchChannel = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.center_btn01:
				// Opens channel 1 as a non-search list with an empty name, passing a drawable for
				// the title background.
				showArticleList(1, "", Config.API_01, false, R.drawable.nav_center_btn02);
				break;

			case R.id.center_btn02:
				showVideoList(2, "", Config.API_02, false);
				break;

			case R.id.center_btn03:
				// Unlike the other two buttons, this one opens a screen through UiUtils rather
				// than an activity in this package.
				UiUtils.gotoForumListActivity(context, "1310", Config.APP_NAME1);
				break;
			}

		}
	};

	/**
	 * The extra keys must match those read in ArticleListActivity.onCreate.
	 */
	final void showArticleList(int id, String name, String url, boolean isSearch, int tabImg) {
		Intent intent = new Intent(context, ArticleListActivity.class);
		intent.putExtra("channel_id", id);
		intent.putExtra("channel_name", name);
		intent.putExtra("channel_url", url);
		intent.putExtra("is_search", isSearch);
		intent.putExtra("tab_img", tabImg);
		startActivity(intent);
	}

	/**
	 * Uses the same extra keys as showArticleList, without the tab image.
	 */
	final void showVideoList(int id, String name, String url, boolean isSearch) {
		Intent intent = new Intent(context, VideoListActivity.class);
		intent.putExtra("channel_id", id);
		intent.putExtra("channel_name", name);
		intent.putExtra("channel_url", url);
		intent.putExtra("is_search", isSearch);
		startActivity(intent);
	}

}
