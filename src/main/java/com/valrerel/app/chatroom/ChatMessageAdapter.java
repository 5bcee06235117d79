/*
 * Feeds the chat list view with messages taken from a MessageStore, reusing one inflated row and
 * one ChatMessageHolder for each recycled view. The adapter keeps its own reference to the store's
 * message list and re-reads it only in the constructor and in notifyDataSetChanged, so callers
 * must call notifyDataSetChanged after changing the store before new messages can show. getView
 * inflates a row on first use and keeps its holder in the view's tag; on reuse it takes that
 * holder back and rebinds it to the new position.
 */
package com.valrerel.app.chatroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.valrerel.app.R;
import com.valrerel.app.json.MessageInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	Context context;
	private LayoutInflater inflater;
	private MessageStore messageStore;
	private List<MessageInfo> messages;
	DisplayImageOptions downloadIconOptions;
	DisplayImageOptions loadingIconOptions;
	EditText replyEdit;
	int position;
	
	public ChatMessageAdapter(Context context, MessageStore messageStore, EditText replyEdit){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.messageStore = messageStore;
		this.replyEdit = replyEdit;
		// The list is read before any row is requested, so getCount is correct from the first
		// layout pass.
		refreshMessages();
		// The two display presets differ only in the drawable shown while loading and on failure;
		// both cache in memory and on disk and honour EXIF orientation.
		downloadIconOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.download_icon)
			.showImageOnFail(R.drawable.download_icon)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
		loadingIconOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_icon)
			.showImageOnFail(R.drawable.loading_icon)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
	}
	
	private void refreshMessages(){
		this.messages = messageStore.getMessages();
	}

	@Override
	public int getCount() {
		// A store that returns null gives an empty list instead of an error.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.center_chat_chatroom_listview_item, null);
			holder = new ChatMessageHolder(this, context, convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (ChatMessageHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The list reference is re-read before the base notification, so the redraw that follows
		// sees the store's current list.
		refreshMessages();
		super.notifyDataSetChanged();
	}

}
