/*
 * Starts the same sign-in flow as the QQ button, passing the type "tencent" to the shared
 * authorize.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;

/**
 * 腾讯微博登录：授权成功后发送OpenLogin广播，由登录界面完成登录
 */
public class QqWeiboLoginClickListener implements View.OnClickListener {
    ForumLoginActivity activity;

    public QqWeiboLoginClickListener(ForumLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QqLoginClickListener.authorize(activity, "tencent");
    }
}
