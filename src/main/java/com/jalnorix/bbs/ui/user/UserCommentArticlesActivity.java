/*
 * Lists the topics a user replied to, reusing the parent's paging and only changing the title and
 * the request.
 */
package com.jalnorix.bbs.ui.user;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.callback.ConnectionCallback;

/**
 * 用户回复过的主题（userid为0时是自己）
 */
public class UserCommentArticlesActivity extends UserArticlesActivity {

    @Override
    int getTitleId() {
        return userid == 0 ? R.string.userinfo_huifu : R.string.userinfo_huifu_ta;
    }

    @Override
    void load(int page, ConnectionCallback callback) {
        // Same page numbers and callback as the parent, so getData's paging rules apply unchanged.
        userConnection.getUserCommentArticles(userid, page, callback);
    }
}
