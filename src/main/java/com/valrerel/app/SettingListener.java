/*
 * Shows the settings view through HomeActivity and then clears HomeActivity's static homeFlag.
 */
package com.valrerel.app;

import android.view.View;

class SettingListener implements View.OnClickListener{

	final HomeFragment fragment;
	
	SettingListener(HomeFragment hf)
	{
		this.fragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		fragment.activity.showSettings();
		HomeActivity.homeFlag = false;
	}

}
