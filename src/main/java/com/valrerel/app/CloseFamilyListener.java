/*
 * Click handler that finishes the owning FamilyActivity, whatever view was clicked.
 */
package com.valrerel.app;

import android.view.View;

class CloseFamilyListener implements View.OnClickListener
{
	final FamilyActivity activity;
	
	CloseFamilyListener(FamilyActivity ca)
	{
		activity = ca;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
