/*
 * Lists private-message contacts with avatar, name, last message and an unread badge. The badge is
 * hidden only when the count string is exactly "0".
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
import com.jalnorix.bbs.db.entity.Contact;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 私信联系人列表
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * list must be non-null; getCount reads its size directly.
     */
    Context context;
    List<Contact> list;

    public MessageAdapter(Context context, List<Contact> list) {
        this.context = context;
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
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.message_personal_item, null);
        Contact contact = list.get(position);
        ImageLoader.getInstance().displayImage(contact.UserAvatar, (ImageView) view.findViewById(R.id.msg_avatar));
        ((TextView) view.findViewById(R.id.msg_name)).setText(contact.UserName);
        ((TextView) view.findViewById(R.id.msg_last)).setText(contact.LastMessage);
        TextView unread = (TextView) view.findViewById(R.id.msg_unread);
        // UnreadCount is a string, so it is shown as text rather than read as a resource id.
        unread.setText(contact.UnreadCount);
        //没有未读私信时不显示
        unread.setVisibility("0".equals(contact.UnreadCount) ? View.GONE : View.VISIBLE);
        return view;
    }
}
