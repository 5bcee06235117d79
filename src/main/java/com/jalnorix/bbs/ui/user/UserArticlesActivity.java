/*
 * Lists a user's posted topics page by page; a userid of 0 means the current user. onCreate loads
 * page 0, and each pull from the bottom asks getData for page + 1. The page counter moves only
 * when a page brings rows, which are appended to the adapter's live list. Subclasses change only
 * getTitleId and load, so the paging logic is shared.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.adapter.MyForumListAdapter;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 用户发表的主题（userid为0时是自己），上拉加载下一页
 */
public class UserArticlesActivity extends BaseActivity {
    int userid;
    /**
     * Last page that returned data. It stays 0 even when page 0 was empty.
     */
    int page = 0;
    PullToRefreshListView listView;
    MyForumListAdapter adapter;
    UserConnection userConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_userinfo_articles);
        // userid must be read before getTitleId is called below, since the title depends on it.
        userid = getIntent().getIntExtra("userid", 0);
        userConnection = new UserConnection(context);
        MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
        header.setTitleText(getString(getTitleId()));
        header.setBtnBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Only pulling from the end is enabled, so a pull means "load more", never "refresh".
        listView.setMode(Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(page + 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the ListView's own adapter, so any header rows it
                // adds are accounted for, unlike indexing the list directly.
                Article article = (Article) parent.getItemAtPosition(position);
                UiUtils.gotoForumInfoActivity(context, article.Id);
            }
        });
        getData(0);
    }

    int getTitleId() {
        return userid == 0 ? R.string.userinfo_zhiti : R.string.userinfo_zhiti_ta;
    }

    /**
     * The hook subclasses override to fetch a different list, while sharing getData's paging.
     */
    void load(int page, ConnectionCallback callback) {
        userConnection.getUserArticles(userid, page, callback);
    }

    /**
     * 加载一页，有数据时才前进页码
     */
    final void getData(final int p) {
        load(p, new ConnectionCallback() {
            @Override
            public void result(Object o) {
                // The pull indicator is reset first, so it stops spinning even when the page is
                // empty or the request fails.
                listView.onRefreshComplete();
                ForumInfoListResponse response = (ForumInfoListResponse) o;
                // On an empty or failed page the counter is left alone. For example, after page 0
                // loads, a pull requests 1; if that comes back empty, "没有更多了" is shown and the
                // next pull asks for 1 again.
                if (response == null || response.List == null || response.List.size() == 0) {
                    UiUtils.toast(context, p == 0 ? "暂无数据" : "没有更多了");
                    return;
                }
                page = p;
                // The first non-empty page creates the adapter. Later pages append to the same
                // list through getList and notify.
                if (adapter == null) {
                    adapter = new MyForumListAdapter(context, response.List);
                    listView.setAdapter(adapter);
                } else {
                    adapter.getList().addAll(response.List);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
