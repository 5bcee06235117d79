/*
 * Shows the forum zone list and a top banner, and handles daily sign-in. onCreateView runs a fixed
 * order: find the views, build the banner on an empty list, create BbsService (which loads cached
 * zones) and start the request, then build the list adapter on those cached zones. When the reply
 * arrives, the zones and banner are replaced, the list is expanded and resized, and
 * "BbsInitDataFinish" is broadcast so BbsActivity closes its overlay. Sign-in requires login, and
 * the sign icon hides after a successful check-in or a "WebCheckinMain" broadcast.
 */
package com.jalnorix.bbs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.BBSZone;
import com.jalnorix.bbs.db.entity.TopicSlider;
import com.jalnorix.bbs.http.SimpleRequestListener;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.http.service.BbsService;
import com.jalnorix.bbs.ui.adapter.BannerImageAdapter;
import com.jalnorix.bbs.ui.adapter.ForumPlateAdapter;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.lib.util.ISimpleReceiver;
import com.jalnorix.lib.widget.MyScrollView;
import com.jalnorix.lib.widget.ViewFlow;
import com.jalnorix.lib.widget.ViewFlowCircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class BbsFragment extends Fragment implements View.OnClickListener {
	Context context;
	BbsService bs;
	private View mView;
	ExpandableListView elvListView;
	ForumPlateAdapter adapter;
	MyScrollView myScrollView;
	ImageView img_sign;
	private UserConnection userConnection;
	final String tag = "MainActivity";
	FrameLayout mBannerView;
	ViewFlow mViewFlow;
	ViewFlowCircleIndicator mViewFlowIndic;
	TextView mViewFlowTitle;
	BannerImageAdapter mViewFlowAdapter;
	List<TopicSlider> bannerinfos = new ArrayList<TopicSlider>();
	List<BBSZone> listZones = new ArrayList<BBSZone>();

	/**
	 * Builds the banner over bannerinfos, which is still empty here, so the side buffer starts at
	 * 0; RefreshBannerView later swaps in the server list. Slides advance every 5000 ms.
	 */
	private void InitBannerView() {

		// 获取需要的控件
		mBannerView = (FrameLayout) mView.findViewById(R.id.bannerview);
		mViewFlow = (ViewFlow) mView.findViewById(R.id.bannerview_viewflow);
		mViewFlowIndic = (ViewFlowCircleIndicator) mView.findViewById(R.id.bannerview_viewflowindic);
		mViewFlowTitle = (TextView) mView.findViewById(R.id.bannerview_viewflowtitle);

		// 初始化适配器
		mViewFlowAdapter = new BannerImageAdapter(context, bannerinfos, mViewFlowTitle);
		mViewFlow.setAdapter(mViewFlowAdapter);

		mViewFlow.setSideBuffer(bannerinfos.size()); // 实际图片张数，
		mViewFlow.setFlowIndicator(mViewFlowIndic);
		mViewFlow.setSelection(0); // 设置初始位置

		mViewFlow.setTimeSpan(5000);
		mViewFlow.startAutoFlowTimer(); // 启动自动播放
	}

	/**
	 * 刷新图片gallery
	 */
	final void RefreshBannerView() {

		// The side buffer is reset to the new picture count, so 4 sliders give a buffer of 4.
		mViewFlowAdapter.setDataSet(bannerinfos);
		mViewFlow.setSideBuffer(bannerinfos.size()); // 实际图片张数，
		mViewFlow.setSelection(0); // 设置初始位置

		mViewFlowIndic.reMeasureWidthHeight();
		// Hands the scroll view the banner's current top and bottom as its touch filter band.
		myScrollView.setTouchAreaFilter(mBannerView.getTop(), mBannerView.getBottom());

	}

	private void doSign() {
		// A user who is not logged in goes to the login screen instead of checking in.
		if (!(AppConstants.isLogined)) {
			UiUtils.gotoLoginActivity(context);
			return;
		}

		Loading.showLoading(img_sign);
		// The access key is masked in the log as "***" or shown as "null".
		UiUtils.log("BbsFragment", "点击了签到，ak为：" + (AppConstants.AccessKey == null ? "null" : "***"));
		userConnection.checkIn(new ConnectionCallback() {

			@Override
			public void result(Object o) {
				Loading.dismissLoading();
				UserInfoResponse userInfoResponse = (UserInfoResponse) o;
				// ResultCode 0 counts as success; a null reply or any other code shows the error
				// toast.
				if (userInfoResponse != null && userInfoResponse.ResultCode == 0) {
					UiUtils.toast(context, "签到成功");

					// Marks the shared user info so that setViewData keeps the icon hidden on
					// later views.
					AppConstants.userInfo.HasCheckin = true;
					img_sign.setVisibility(View.GONE);

					UiUtils.gotoLuckyActivity(context);
				} else {
					UiUtils.toast(context, context.getString(R.string.userinfo_sign_error));
				}

			}
		});
	}

	/**
	 * The BbsService constructor reads the cache synchronously, so listZones holds cached zones
	 * before setViewData builds the adapter; this relies on getData running before setViewData.
	 */
	private void getData() {
		bs = new BbsService(getActivity());
		if (bs.mResponse != null) {
			listZones = bs.mResponse.Zones;
		}
		bs.getMessage(0, new SimpleRequestListener() {
			@Override
			public void onSuccess(Object user) {
				super.onSuccess(user);
				// Reads the reply through bs.mResponse, which BbsService.onResponse assigns.
				listZones = bs.mResponse.Zones;
				notifyELVData();
				
				// The broadcast BbsActivity waits on to dismiss its loading overlay.
				com.jalnorix.lib.util.UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.BbsInitDataFinish");
				
				// 设置banner
				bannerinfos = bs.mResponse.TopicSliders;
				RefreshBannerView();
				// Returns to the top, since the list height has just changed.
				myScrollView.scrollTo(0, 0);
			}
		});

	}

	private void initView(View view) {
		elvListView = (ExpandableListView) view.findViewById(R.id.elv_forum_list);
		myScrollView = (MyScrollView) view.findViewById(R.id.sv_main);
		img_sign = (ImageView) view.findViewById(R.id.img_sign);
		img_sign.setOnClickListener(this);
	}

	/**
	 * Gives the adapter the current list, then expands each group; with 3 zones, groups 0 to 2
	 * open. The list height is then set to fit the expanded rows, since the list sits inside the
	 * scroll view.
	 */
	final void notifyELVData() {
		adapter.setData(listZones);
		adapter.notifyDataSetChanged();
		// 默认将列表展开
		for (int i = 0; i < listZones.size(); i++) {
			elvListView.expandGroup(i);
		}
		elvListView.setClickable(true);
		UiUtils.setListViewHeight(elvListView);
	}

	private void setViewData() {
		// 设置列表显示适配器
		adapter = new ForumPlateAdapter(context, listZones);
				
		elvListView.setAdapter(adapter);
		// Returning true consumes group clicks, so tapping a group never collapses it.
		elvListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				return true;
			}

		});
		// Only a non-empty cache fills the list at once; otherwise it waits for the network reply.
		if (listZones != null && listZones.size() > 0) {
			UiUtils.log(tag, "读取到缓存数据有：" + (listZones.size()) + "条");
			notifyELVData();
		}

		// The icon is shown only when user info exists and HasCheckin is false.
		if (AppConstants.userInfo != null && AppConstants.userInfo.HasCheckin == false) {
			img_sign.setVisibility(View.VISIBLE);
		} else {
			img_sign.setVisibility(View.GONE);
		}
		
		// A check-in done on another screen is reported by this broadcast; onDestroy unregisters
		// the receiver.
		UiUtils.registerSimpleReceiver(context, "com.jalnorix.bbs.action.WebCheckinMain", new ISimpleReceiver() {
			
			@Override
			public void exec(Intent intent) {
				img_sign.setVisibility(View.GONE);
			}
		});
	}

	private void setViewListener() {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forum, null);
		context = getActivity();
		userConnection = new UserConnection(context);
		UiUtils.log("BbsFragment", "首界面的ak：" + (AppConstants.AccessKey == null ? "null" : "***"));
		initView(mView);
		InitBannerView();
		setViewListener();
		// Must come before setViewData so the adapter is built on the cached zones.
		getData();
		setViewData();
		myScrollView.scrollTo(0, 0);

		return mView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_sign) {
			doSign();
		} 
	}
	
	@Override
	public void onDestroy() {
		UiUtils.log("注销时销毁广播：com.jalnorix.bbs.action.WebCheckinMain");
		// Matches the receiver registered in setViewData.
		UiUtils.destroySimpleReceiver(context, "com.jalnorix.bbs.action.WebCheckinMain");
		super.onDestroy();
	}

}
