/*
 * Handles the login screen's top-right button by showing a toast, with the activity used only as
 * its context.
 */
package com.jalnorix.bbs.ui.user;

import android.view.View;

import com.jalnorix.bbs.util.UiUtils;

/**
 * 登录界面右上角注册按钮
 */
public class RightClickListener implements View.OnClickListener {
    ForumLoginActivity activity;

    public RightClickListener(ForumLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.toast(activity, "该功能正在实现");
    }
}
