/*
 * Closes the login activity it was built with when the back button is clicked.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;

/**
 * 登录界面返回按钮
 */
public class BackClickListener implements View.OnClickListener {
    ForumLoginActivity activity;

    public BackClickListener(ForumLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
