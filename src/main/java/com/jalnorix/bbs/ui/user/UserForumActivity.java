/*
 * Lists the forums a user has joined; a userid of 0 shows the current user's title. One request
 * fills a plain text list of forum names, and tapping a name opens ForumListActivity for that
 * forum with a flag saying it came from a user page.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Forum;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.ForumListActivity;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 用户入驻的版块（userid为0时是自己）
 */
public class UserForumActivity extends BaseActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_userinfo_ruzhu);
        final int userid = getIntent().getIntExtra("userid", 0);
        MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
        header.setTitleText(getString(userid == 0 ? R.string.userinfo_ruzhu : R.string.userinfo_ruzhu_ta));
        header.setBtnBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        new UserConnection(context).getUserForums(userid, new ConnectionCallback() {
            @Override
            public void result(Object o) {
                final Forum[] forums = (Forum[]) o;
                // A null or empty result shows "暂无数据" and leaves the list without an adapter.
                if (forums == null || forums.length == 0) {
                    UiUtils.toast(context, "暂无数据");
                    return;
                }
                // names is built in the same order as forums, so a tapped position indexes
                // straight back into forums.
                String[] names = new String[forums.length];
                for (int i = 0; i < forums.length; i++)
                    names[i] = forums[i].Name;
                listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ForumListActivity.class);
                        intent.putExtra("id", forums[position].Id);
                        intent.putExtra("title", forums[position].Name);
                        // "isFromUser" tells ForumListActivity the forum was opened from a user's
                        // forum list; "id" and "title" come from the same Forum.
                        intent.putExtra("isFromUser", true);
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
