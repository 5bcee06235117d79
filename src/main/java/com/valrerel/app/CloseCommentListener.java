/*
 * Click handler that finishes the owning CommentActivity, whatever view was clicked.
 */
package com.valrerel.app;

import android.view.View;

class CloseCommentListener implements View.OnClickListener
{
	final CommentActivity activity;
	
	CloseCommentListener(CommentActivity ca)
	{
		activity = ca;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
