/*
 * Click handler that asks the fragment's HomeActivity to show its navigation menu.
 */
package com.valrerel.app;

import android.view.View;

class NavMenuListener implements View.OnClickListener{

	final HomeFragment fragment;
	
	NavMenuListener(HomeFragment hf)
	{
		this.fragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		fragment.activity.showMenu();
	}

}
