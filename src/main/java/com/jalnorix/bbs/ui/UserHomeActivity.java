/*
 * Shows a post author's profile page by reusing UserInfoActiviy. It only rewrites the incoming
 * "userid" extra from a string to an int before the parent setup runs, then puts the "name" extra
 * in the header.
 */
package com.jalnorix.bbs.ui;

import android.os.Bundle;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.user.UserInfoActiviy;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 帖子作者的主页：extras name（昵称）、userid（字符串），由 UserInfoFragment 显示资料
 */
public class UserHomeActivity extends UserInfoActiviy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String userid = getIntent().getStringExtra("userid");
		// The extra must be replaced before super.onCreate, because the fragment built there reads
		// it. A non-numeric userid makes Integer.parseInt throw NumberFormatException. A missing
		// one leaves the intent untouched.
		if (userid != null) {
			// UserInfoFragment 按 int 读取 userid
			getIntent().putExtra("userid", Integer.parseInt(userid));
		}
		super.onCreate(savedInstanceState);
		((MyHeaderChildLayout) findViewById(R.id.header)).setTitleText(getIntent().getStringExtra("name"));
	}
}
