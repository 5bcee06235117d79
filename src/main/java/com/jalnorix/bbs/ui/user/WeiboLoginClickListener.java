package com.jalnorix.bbs.ui.user;

import android.view.View;

/**
 * 新浪微博登录：授权成功后发送OpenLogin广播，由登录界面完成登录
 */
public class WeiboLoginClickListener implements View.OnClickListener {
    ForumLoginActivity activity;

    public WeiboLoginClickListener(ForumLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QqLoginClickListener.authorize(activity, "sina");
    }
}
