/*
 * Click handler that opens the URL fixed at construction through Navigator.openUrl, using the
 * clicked view's context.
 */
package com.valrerel.app;

import android.view.View;

import com.valrerel.app.util.Navigator;

class OpenWebListener implements View.OnClickListener
{
	final FamilyActivity activity;
	String url;
	
	OpenWebListener(FamilyActivity ca,String str)
	{
		activity = ca;
		url = str;
	}
	
	@Override
	public void onClick(View view) {
		Navigator.openUrl(view.getContext(), url);
	}

}
