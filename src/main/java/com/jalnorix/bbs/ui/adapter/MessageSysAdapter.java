/*
 * Lists system messages with content, a readable time and an unread marker. The marker depends on
 * the HasRead string.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.SystemMessage;

import java.util.List;

/**
 * 系统消息列表
 */
public class MessageSysAdapter extends BaseAdapter {
    /**
     * list must be non-null; getCount reads its size directly.
     */
    Context context;
    List<SystemMessage> list;

    public MessageSysAdapter(Context context, List<SystemMessage> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.message_system_item, null);
        SystemMessage message = list.get(position);
        ((TextView) view.findViewById(R.id.msg_content)).setText(message.Content);
        TextView time = (TextView) view.findViewById(R.id.msg_time);
        // A server time such as "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd  HH:mm:ss", with the T
        // replaced by two spaces. A null time shows as empty.
        time.setText(message.CreateTime == null ? "" : message.CreateTime.replace("T", "  "));
        //未读消息显示标记
        view.findViewById(R.id.msg_unread).setVisibility("true".equals(message.HasRead) ? View.GONE : View.VISIBLE);
        return view;
    }
}
