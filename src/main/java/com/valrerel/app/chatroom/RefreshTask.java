/*
 * Loads the page before the oldest held message when the list is pulled down. It ends the
 * pull-to-refresh state whatever the outcome, and on success puts the new rows before the held
 * ones, skipping duplicates.
 */
package com.valrerel.app.chatroom;

import android.os.AsyncTask;

import com.valrerel.app.json.MessageInfo;

import java.util.List;

/**
 * 下拉加载更早的消息
 */
class RefreshTask extends AsyncTask<Void, Void, List<MessageInfo>> {
	final ChatroomActivity activity;

	RefreshTask(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<MessageInfo> doInBackground(Void... params) {
		try {
			return activity.messageStore.fetchOlder();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<MessageInfo> result) {
		activity.listView.onRefreshComplete();
		if (result == null) {
			activity.DisplayToast("消息加载失败");
			return;
		}
		activity.messageStore.applyOlder(result);
		activity.adapter.notifyDataSetChanged();
	}
}
