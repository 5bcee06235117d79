/*
 * Starts a social sign-in through SocialSignIn for the login screen. When the listener's
 * onComplete receives an account, it rebroadcasts the account fields as the OpenLogin action for
 * another receiver to finish the login. The static authorize is shared with the Tencent Weibo
 * button, which only changes the type string.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Intent;
import android.view.View;

import standin.signin.SocialSignIn;

/**
 * QQ登录：授权成功后发送OpenLogin广播，由登录界面完成登录
 */
public class QqLoginClickListener implements View.OnClickListener {
    ForumLoginActivity activity;

    public QqLoginClickListener(ForumLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        authorize(activity, "qq");
    }

    /**
     * type is echoed as "openlogin_type", so the receiver knows which provider the uid and token
     * belong to.
     */
    static void authorize(final ForumLoginActivity activity, final String type) {
        SocialSignIn.authorize(activity, type, new SocialSignIn.AuthListener() {
            @Override
            public void onComplete(SocialSignIn.Account account) {
                // The extra keys below must match what the OpenLogin receiver reads.
                Intent intent = new Intent("com.jalnorix.bbs.action.OpenLogin");
                intent.putExtra("openlogin_type", type);
                intent.putExtra("openlogin_uid", account.uid);
                intent.putExtra("openlogin_token", account.token);
                intent.putExtra("openlogin_expiretime", account.expireTime);
                intent.putExtra("openlogin_nickname", account.nickname);
                intent.putExtra("openlogin_gender", account.gender);
                intent.putExtra("openlogin_avatar", account.avatar);
                activity.sendBroadcast(intent);
            }
        });
    }
}
