/*
 * Handles clicks on the four items of the personal popup menu. It closes the popup if it is
 * showing, then maps the item id to a channel id from 10 to 13 and to that channel's API URL. It
 * then opens the result through HomeFragment.openChannel as a non-search channel.
 */
package com.valrerel.app;

import android.view.View;

import com.valrerel.app.util.ApiConstants;

class PersonMenuListener implements View.OnClickListener{

	final HomeFragment fragment;
	
	PersonMenuListener(HomeFragment hf)
	{
		this.fragment = hf;
	}
	
	@Override
	public void onClick(View view) {
		//隐藏窗口
        if (fragment.personPopup != null && fragment.personPopup.isShowing()) { 
        	fragment.personPopup.dismiss();
        } 
        int cid = 0;
        // The item's tag becomes the channel name. An id outside the four keeps cid 0 and an empty
        // URL, but still opens a channel.
        String tag = view.getTag().toString();
        String url = "";
        int id = view.getId();
        if (id == R.id.center_person01)
        {
        	cid = 10;
        	url = ApiConstants.API_06;
        }
        else if (id == R.id.center_person02)
        {
        	cid = 11;
        	url = ApiConstants.API_08;
        }
        else if (id == R.id.center_person03)
        {
        	cid = 12;
        	url = ApiConstants.API_07;
        }
        else if (id == R.id.center_person04)
        {
        	cid = 13;
        	url = ApiConstants.API_09;
        }
        fragment.openChannel(cid, tag, url, false);
	}
}
