/*
 * Send button handler for CommentActivity. It reads the comment input and opens a CommentDialog
 * with it when both the text and the activity's target id are non-empty.
 */
package com.valrerel.app;

import android.view.View;

import com.valrerel.app.util.Navigator;
import com.valrerel.app.util.StringUtils2;
import com.valrerel.app.widget.CommentDialog;

class SendCommentListener implements View.OnClickListener
{

	final CommentActivity activity;
	
	SendCommentListener(CommentActivity ca)
	{
		activity = ca;
	}
	
	@Override
	public void onClick(View view) {
		String s = activity.commentInput.getText().toString();
		
		// Empty text shows a prompt to enter a comment, while a missing target id drops the click
		// with no message.
		if (StringUtils2.isEmpty(s)) {
			Navigator.showMessage(view.getContext(), "请输入评论内容");
        } else {
            if (!StringUtils2.isEmpty(activity.targetId)) {
                CommentDialog commentdialog = new CommentDialog(view.getContext(), activity.targetId, s);
                commentdialog.show();
            }
        }
	}

}
