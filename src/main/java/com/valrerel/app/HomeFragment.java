/*
 * Home screen fragment of HomeActivity. It inflates the center layout, looks up the navigation,
 * category and search views, wires their click listeners, and sets up an auto-scrolling banner
 * from the activity's banner list. Its package-private view fields are shared with the listener
 * classes, which read and replace them directly. openChannel is the common exit that starts
 * ArticleListActivity with a channel's id, name, URL and search flag. onCreateView sets activity
 * before initBanner, which reads the activity's banner list.
 */
package com.valrerel.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrerel.app.widget.BannerAdapter;
import com.valrerel.app.widget.BannerFlowView;
import com.valrerel.app.widget.FlowIndicatorView;

public class HomeFragment extends Fragment  {

    /**
     * Set in onCreateView from getActivity, so it stays null until the view is first created. The
     * listeners use it as their Context and to reach HomeActivity methods.
     */
    HomeActivity activity;
    //导航
    ImageButton navMenuButton,settingButton;
    //搜索
    EditText searchEditor;
    ImageView searchButton;
    //分类栏
    LinearLayout 
        centerBtnView, 
        centerBtn01,centerBtn02,centerBtn03
        ,centerBtn04,centerBtn05,centerBtn06
        ,centerBtn07,centerBtn08,centerBtn09
        ,personBtn01,personBtn02,personBtn03,personBtn04;
    //进入特别频道
    final void openChannel(int channelId, String channel_name, String channel_url,boolean is_search)
    {
    	Intent intent = new Intent(activity, ArticleListActivity.class);
    	intent.putExtra("channel_id", channelId);  
    	intent.putExtra("channel_name", channel_name);  
    	intent.putExtra("channel_url", channel_url);  
    	intent.putExtra("is_search", is_search);  
    	startActivity(intent);
    }
    //分类点击事件
    private View.OnClickListener centerClickListener = new CenterButtonListener(this);
    /**
     * Rebuilt on each click of button 5 by CenterButtonListener, and dismissed by
     * PersonMenuListener when an item is chosen.
     */
    PopupWindow personPopup;
    /**
     * Shared by the four popup menu items. It is created together with the fragment, so it exists
     * before any popup is built.
     */
    View.OnClickListener personClickListener = new PersonMenuListener(this);
    //Banner Flow
    FrameLayout bannerView;
    BannerFlowView bannerFlow;
    FlowIndicatorView bannerIndicator;
    TextView bannerTitle;
    //Banner Adapter
    BannerAdapter bannerAdapter;
    /**
     * Every lookup must find its view, because the registrations below call setOnClickListener on
     * each result.
     */
    private void initViews(View view){
    	// banner view
    	bannerView = (FrameLayout) view.findViewById(R.id.bannerview);
        navMenuButton = (ImageButton)view.findViewById(R.id.navMenuBtn);
        settingButton = (ImageButton)view.findViewById(R.id.navSettingBtn);
        centerBtnView = (LinearLayout)view.findViewById(R.id.center_btn_view);
        centerBtn01 = (LinearLayout)view.findViewById(R.id.center_btn01);
        centerBtn02 = (LinearLayout)view.findViewById(R.id.center_btn02);
        centerBtn03 = (LinearLayout)view.findViewById(R.id.center_btn03);
        centerBtn04 = (LinearLayout)view.findViewById(R.id.center_btn04);
        centerBtn05 = (LinearLayout)view.findViewById(R.id.center_btn05);
        centerBtn06 = (LinearLayout)view.findViewById(R.id.center_btn06);
        centerBtn07 = (LinearLayout)view.findViewById(R.id.center_btn07);
        centerBtn08 = (LinearLayout)view.findViewById(R.id.center_btn08);
        centerBtn09 = (LinearLayout)view.findViewById(R.id.center_btn09);
        searchButton = (ImageView)view.findViewById(R.id.search_button);
        searchEditor = (EditText)view.findViewById(R.id.search_editer);
        //事件注册
        navMenuButton.setOnClickListener(new NavMenuListener(this));
        settingButton.setOnClickListener(new SettingListener(this));
        // Button 01 gets the chat room handler instead of the shared category listener.
        centerBtn01.setOnClickListener(new ChatroomListener(this));
        centerBtn02.setOnClickListener(centerClickListener);
        centerBtn03.setOnClickListener(centerClickListener);
        centerBtn04.setOnClickListener(centerClickListener);
        centerBtn05.setOnClickListener(centerClickListener);
        centerBtn06.setOnClickListener(centerClickListener);
        centerBtn07.setOnClickListener(centerClickListener);
        centerBtn08.setOnClickListener(centerClickListener);
        centerBtn09.setOnClickListener(centerClickListener);
        searchButton.setOnClickListener(centerClickListener);
    }
    
    //初使化 Banner
    private void initBanner(View view){
    	bannerFlow = (BannerFlowView) view.findViewById(R.id.bannerview_viewflow);
    	bannerIndicator = (FlowIndicatorView) view.findViewById(R.id.bannerview_viewflowindic);
    	bannerTitle = (TextView) view.findViewById(R.id.bannerview_viewflowtitle);
        bannerAdapter = new BannerAdapter(activity, activity.banners, bannerTitle);
        bannerFlow.setAdapter(bannerAdapter);
        
        // Side buffer and starting selection both equal the banner count, e.g. 5 banners give a
        // side buffer of 5 and start at position 5.
        bannerFlow.setSideBuffer(activity.banners.size());
        bannerFlow.setFlowIndicator(bannerIndicator);
        bannerFlow.setSelection(activity.banners.size());
        // The auto flow advances every 6000 ms, which is six seconds.
        bannerFlow.setTimeSpan(6000L);
        bannerFlow.startAutoFlow();
    }
    
    /**
     * Re-reads activity.banners after the list changes. It needs initBanner to have created the
     * adapter, the flow and the indicator, and it does not restart the auto flow.
     */
    public void refreshBanner(){
        bannerAdapter.setData(activity.banners);
        bannerFlow.setSideBuffer(activity.banners.size());
        bannerFlow.setSelection(activity.banners.size());
        bannerIndicator.refresh();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated with no parent, so the container's layout parameters are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.center_view, null);
        activity = (HomeActivity)getActivity();
        //控件初使化
        initViews(view);
        //banner
        initBanner(view);
        return view;
    }
    
}
