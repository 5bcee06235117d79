/*
 * Click handler shared by the home fragment's category buttons and search button. It turns each
 * click into a channel id, a title tag and an API URL for HomeFragment.openChannel, clearing the
 * selected state on all nine buttons and marking the tapped one (but not for search). Button 5
 * instead builds and shows a personal popup menu whose items PersonMenuListener handles, and
 * button 9 opens the forum screen; neither opens a channel. It reads the fragment's views
 * directly, so it must only run after HomeFragment.initViews has set them.
 */
package com.valrerel.app;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valrerel.app.util.ApiConstants;
import com.valrerel.app.util.StringUtils2;
import com.jalnorix.bbs.util.UiUtils;

class CenterButtonListener implements View.OnClickListener{

    final HomeFragment fragment;

    CenterButtonListener(HomeFragment homefragment)
    {
        this.fragment = homefragment;
    }

    //分类点击事件
    @Override
    public void onClick(View view) {
    	//搜索判断
    	if (view.getId() == R.id.search_button && StringUtils2.isEmpty(fragment.searchEditor.getText().toString())) {
    		return;
		}
    	
    	//重置
    	//自动取消选中状态
    	fragment.centerBtn01.setSelected(false);
    	fragment.centerBtn02.setSelected(false);
    	fragment.centerBtn03.setSelected(false);
    	fragment.centerBtn04.setSelected(false);
    	fragment.centerBtn05.setSelected(false);
    	fragment.centerBtn06.setSelected(false);
    	fragment.centerBtn07.setSelected(false);
    	fragment.centerBtn08.setSelected(false);
    	fragment.centerBtn09.setSelected(false);
    	
    	int id = view.getId();
        // Every view routed here must carry a tag, because its text becomes the channel name; a
        // view without one throws at this point.
        String tag = view.getTag().toString();
        // An id matching no branch keeps cid 0 and an empty url, and that click still opens a
        // channel with those values.
        int cid = 0;
        String url = "";
        
        boolean is_search = false;
        
        if(id != R.id.search_button){
        	view.setSelected(true);
        }
        
        if (id == R.id.center_btn01)
        {
        	cid = 1;
        	url = ApiConstants.API_02;
        }
        else if (id == R.id.center_btn02)
        {
        	cid = 2;
        	url = ApiConstants.API_03;
        }
        else if (id == R.id.center_btn03)
        {
        	cid = 3;
        	url = ApiConstants.API_01;
        }
        else if (id == R.id.center_btn04)
        {
        	cid = 4;
        	url = ApiConstants.API_04;
        }
        else if (id == R.id.center_btn05)
        {
        	cid = 5;
            // The popup layout is inflated anew on every click. The fragment's four person button
            // fields and its popup are replaced with the new instances.
            View personview = View.inflate(fragment.activity, R.layout.person_popwindow, null);
            //控件初使化
            fragment.personBtn01 = (LinearLayout)personview.findViewById(R.id.center_person01);
            fragment.personBtn02 = (LinearLayout)personview.findViewById(R.id.center_person02);
            fragment.personBtn03 = (LinearLayout)personview.findViewById(R.id.center_person03);
            fragment.personBtn04 = (LinearLayout)personview.findViewById(R.id.center_person04);
            //注册事件
            fragment.personBtn01.setOnClickListener(fragment.personClickListener);
            fragment.personBtn02.setOnClickListener(fragment.personClickListener);
            fragment.personBtn03.setOnClickListener(fragment.personClickListener);
            fragment.personBtn04.setOnClickListener(fragment.personClickListener);
            //创建弹出框
            fragment.personPopup = new PopupWindow(
            	personview, 
            	(int) (330 * fragment.activity.getResources().getDisplayMetrics().density + 0.5f), 
            	(int) (120 * fragment.activity.getResources().getDisplayMetrics().density + 0.5f));
            fragment.personPopup.setFocusable(true); 
            fragment.personPopup.setOutsideTouchable(true);
            fragment.personPopup.setBackgroundDrawable(new BitmapDrawable()); 
            //定位弹出窗口
            int xOffset = (fragment.activity.getResources().getDisplayMetrics().widthPixels - fragment.personPopup.getWidth()) / 2;
            // All divisions are integer. Example with a 300 px bar, an 80 px view, a 240 px popup
            // and a 1920 px screen: 300/3*2 is 200, (100-80)/2 is 10, and 200-10+240 is 430, so
            // yOffset is 1490.
            int yOffset = fragment.activity.getResources().getDisplayMetrics().heightPixels - ((fragment.centerBtnView.getHeight() / 3 * 2) - (fragment.centerBtnView.getHeight() / 3 - view.getHeight()) / 2 + fragment.personPopup.getHeight());
            fragment.personPopup.showAtLocation(view, Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
            return;
        }
        else if (id == R.id.center_btn06)
        {
        	cid = 6;
        	url = ApiConstants.API_05;
        }
        else if (id == R.id.center_btn07)
        {
        	cid = 7;
        	url = ApiConstants.API_10;
        }
        else if (id == R.id.center_btn08)
        {
        	cid = 8;
        	url = ApiConstants.API_11;
        }
        else if (id == R.id.center_btn09)//论坛
        {
        	cid = 9;
        	UiUtils.gotoBbsActivity(fragment.activity);
        	return;
        }
        else if (id == R.id.search_button)//搜索
        {
        	cid = -1;
        	// The search text is appended directly to the search API prefix, and cid -1 marks the
        	// channel as a search.
        	url = ApiConstants.API_Search+fragment.searchEditor.getText();
        	is_search = true;
        	System.out.println(url);
        }
        
        if (id != R.id.center_btn05
        		&& id != R.id.center_btn09) {
        	//此处确定频道不走通用跳转方式
        	fragment.openChannel(cid, tag, url, is_search);
		}
    }
  
}
