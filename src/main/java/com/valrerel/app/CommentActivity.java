/*
 * Shows the comments of a CommentData built for the targetId extra, through an inline BaseAdapter,
 * and starts CommentLoadingTask at creation; refreshComments starts CommentRefreshTask. Send,
 * clear and close are handled by separate listener classes that are given this activity. A
 * GestureDetector with CommentFlingListener sees every touch first and closes the page when it
 * reports a gesture. The receiver registered in onCreate is unregistered in onDestroy, so the two
 * calls must stay paired.
 */
package com.valrerel.app;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrerel.app.data.CommentData;
import com.valrerel.app.util.ApiConstants;

/**
 * 文章评论: the comments of one article (extra "targetId"), an input to post one, clear and close.
 * A posted comment comes back through the comment refresh broadcast.
 */
public class CommentActivity extends BaseActivity2 {

	EditText commentInput;
	CommentData commentData;
	BaseAdapter adapter;
	View loadingView, contentView;
	String targetId;
	GestureDetector gestureDetector;
	CommentReceiver commentReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		targetId = getIntent().getStringExtra("targetId");
		commentData = new CommentData(targetId);

		loadingView = findViewById(R.id.comment_loading);
		contentView = findViewById(R.id.comment_list);
		commentInput = (EditText) findViewById(R.id.comment_input);
		findViewById(R.id.comment_send).setOnClickListener(new SendCommentListener(this));
		findViewById(R.id.comment_clear).setOnClickListener(new ClearCommentListener(this));
		findViewById(R.id.comment_close).setOnClickListener(new CloseCommentListener(this));

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return commentData.getCount();
			}

			@Override
			public Object getItem(int position) {
				return commentData.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are inflated only when ListView has none to reuse; all three texts are set
				// on every call, so a recycled row keeps nothing from its previous comment.
				if (convertView == null)
					convertView = View.inflate(CommentActivity.this, R.layout.article_comment_item, null);
				CommentData.Comment comment = commentData.get(position);
				((TextView) convertView.findViewById(R.id.comment_author)).setText(comment.author);
				((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.posttime);
				((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.content);
				return convertView;
			}
		};
		((ListView) contentView).setAdapter(adapter);

		gestureDetector = new GestureDetector(this, new CommentFlingListener(this));
		commentReceiver = new CommentReceiver(this);
		registerReceiver(commentReceiver, new IntentFilter(ApiConstants.APP_BroadCast_CommentViewRefresh));
		new CommentLoadingTask(this).execute();
	}

	void refreshComments() {
		new CommentRefreshTask(this).execute();
	}

	// 右滑关闭
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector gets each event before any child view. When it returns true the event is
		// consumed and the page finishes, so the children never receive it.
		if (gestureDetector.onTouchEvent(event)) {
			finish();
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is always registered in onCreate, so this unregister has a matching
		// registration.
		unregisterReceiver(commentReceiver);
	}
}
