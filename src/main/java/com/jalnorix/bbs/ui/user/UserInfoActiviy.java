package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 个人中心，内容由UserInfoFragment显示（userid为0时是自己）
 */
public class UserInfoActiviy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_userinfo);
        MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
        header.setBtnBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, new UserInfoFragment()).commit();
    }
}
