/*
 * Clears the comment input of the owning CommentActivity and then shows the soft keyboard for the
 * clicked view.
 */
package com.valrerel.app;

import android.view.View;

import com.valrerel.app.util.Navigator;

class ClearCommentListener implements View.OnClickListener
{

	final CommentActivity activity;
	
	ClearCommentListener(CommentActivity ca)
	{
		activity = ca;
	}
	
	@Override
	public void onClick(View view) {
		activity.commentInput.setText("");//清空输入框
		Navigator.showSoftInput(view);
	}

}
