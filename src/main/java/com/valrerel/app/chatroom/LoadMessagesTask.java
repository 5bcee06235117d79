/*
 * Fetches the room's latest page off the UI thread, then on the UI thread merges it into the
 * message store and refreshes the list adapter. When isViewBottom is set, the list then moves to
 * its end.
 */
package com.valrerel.app.chatroom;

import android.os.AsyncTask;

import com.valrerel.app.json.MessageInfo;

import java.util.List;

/**
 * 加载聊天室最新消息
 */
class LoadMessagesTask extends AsyncTask<Void, Void, List<MessageInfo>> {
	final ChatroomActivity activity;
	final boolean isViewBottom;

	LoadMessagesTask(ChatroomActivity activity, boolean isViewBottom) {
		this.activity = activity;
		this.isViewBottom = isViewBottom;
	}

	@Override
	protected List<MessageInfo> doInBackground(Void... params) {
		try {
			return activity.messageStore.fetchLatest();
		} catch (Exception e) {
			// Any failure, including an unusable reply, becomes null, so onPostExecute shows the
			// failure toast and leaves the list as it was.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<MessageInfo> result) {
		if (result == null) {
			activity.DisplayToast("消息加载失败");
			return;
		}
		activity.messageStore.applyLatest(result);
		activity.adapter.notifyDataSetChanged();
		if (isViewBottom) activity.listView.setSelection(activity.listView.getCount());
	}
}
