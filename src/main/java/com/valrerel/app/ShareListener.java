/*
 * Click handler that starts ShareToActivity with share type 101 and the screen name given at
 * construction. The start is made from the owning FamilyActivity, not from the view's context.
 */
package com.valrerel.app;

import android.content.Intent;
import android.view.View;

class ShareListener implements View.OnClickListener
{
	final FamilyActivity activity;
	String createScreenName;
	
	ShareListener(FamilyActivity ca,String str)
	{
		activity = ca;
		createScreenName = str;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(view.getContext(), ShareToActivity.class);
		intent.putExtra("share_type", 101);
		intent.putExtra("create_screen_name", createScreenName);
		this.activity.startActivity(intent);
	}

}
