/*
 * Caches one list row's views and fills them from the adapter's MessageInfo at a position. bind
 * shows exactly one of the text, picture or voice views: ContentType 0 shows text, 1 shows a
 * picture, and any other value shows voice. bind also remembers the bound message, so the voice
 * click listener, set once in the constructor, always plays the message the recycled row currently
 * shows. All holders play through a single shared MediaPlayer.
 */
package com.valrerel.app.chatroom;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrerel.app.R;
import com.valrerel.app.json.MessageInfo;

import java.util.Date;

/**
 * 聊天消息视图项容器: avatar, time and, by ContentType, the text (faces as images), the picture
 * or the voice length (a tap plays it).
 */
class ChatMessageHolder {
	/**
	 * Shared by every row, so starting a voice releases whichever one was playing before.
	 */
	private static MediaPlayer player;
	final ChatMessageAdapter adapter;
	final Context context;
	private ImageView avatarView, pictureView;
	private TextView timeView, contentView, voiceView;
	private MessageInfo message;

	ChatMessageHolder(ChatMessageAdapter adapter, Context context, View view) {
		this.adapter = adapter;
		this.context = context;
		avatarView = (ImageView) view.findViewById(R.id.chat_item_avatar);
		timeView = (TextView) view.findViewById(R.id.chat_item_time);
		contentView = (TextView) view.findViewById(R.id.chat_item_content);
		pictureView = (ImageView) view.findViewById(R.id.chat_item_picture);
		voiceView = (TextView) view.findViewById(R.id.chat_item_voice);
		voiceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(message.Content);
			}
		});
	}

	void bind(int position) {
		message = (MessageInfo) adapter.getItem(position);
		ImageLoader.getInstance().displayImage(message.Avatar, avatarView, adapter.downloadIconOptions);
		// A Time of zero or less leaves the time blank instead of formatting the epoch.
		timeView.setText(message.Time > 0 ? adapter.timeFormat.format(new Date(message.Time)) : "");
		contentView.setVisibility(message.ContentType == 0 ? View.VISIBLE : View.GONE);
		pictureView.setVisibility(message.ContentType == 1 ? View.VISIBLE : View.GONE);
		voiceView.setVisibility(message.ContentType == 2 ? View.VISIBLE : View.GONE);
		if (message.ContentType == 0) {
			contentView.setText(FacePage.toFaceText(context, message.Content));
		} else if (message.ContentType == 1) {
			// 上传中的图片还没有地址
			if (message.Content == null) pictureView.setImageResource(R.drawable.loading_icon);
			else ImageLoader.getInstance().displayImage(message.Content, pictureView, adapter.loadingIconOptions);
		} else {
			// Any ContentType other than 0 or 1 lands here as voice; a Duration of 5 shows as 5
			// followed by a double quote.
			voiceView.setText(message.Duration + "\"");
		}
	}

	private static void play(String url) {
		if (url == null) return;
		if (player != null) player.release();
		player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// Preparation runs asynchronously and the listener starts playback once it is ready,
			// so the UI thread never waits on loading the url.
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
