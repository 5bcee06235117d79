/*
 * Lists the messages of one private conversation. Each message row shows either its left (other
 * user) or right (own) bubble, chosen by comparing the message's UserID with myUserId. The own
 * avatar comes from the global user info and the other user's avatar from the constructor.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.MessageInfo;
import com.jalnorix.bbs.util.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 私信对话：自己的消息在右，对方的在左
 */
public class ConversationAdapter extends BaseAdapter {
    /**
     * list must be non-null; getCount reads its size directly.
     */
    Context context;
    String myUserId;
    String userAvatar;
    List<MessageInfo> list;

    public ConversationAdapter(Context context, String myUserId, String userAvatar, List<MessageInfo> list) {
        this.context = context;
        this.myUserId = myUserId;
        this.userAvatar = userAvatar;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The layout is inflated without a parent, and recycled rows are reused as is.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.msg_conversation_detail_item, null);
        MessageInfo msg = list.get(position);
        // myUserId must be non-null, since equals is called on it. A null msg.UserID simply counts
        // as the other user.
        boolean isMe = myUserId.equals(msg.UserID);
        // Both sides are set on every bind because a recycled row may still show the other side.
        view.findViewById(R.id.msg_left).setVisibility(isMe ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.msg_right).setVisibility(isMe ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(isMe ? R.id.msg_right_body : R.id.msg_left_body)).setText(msg.Body);
        // The own avatar is read from AppConstants.userInfo, so that must be loaded before the
        // list is shown.
        ImageLoader.getInstance().displayImage(isMe ? AppConstants.userInfo.Avatar : userAvatar,
                (ImageView) view.findViewById(isMe ? R.id.msg_right_avatar : R.id.msg_left_avatar));
        return view;
    }
}
