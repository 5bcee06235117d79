/*
 * Hosts the forum home screen: it inflates forum_main and places a BbsFragment in frame_content.
 * When launched with "isOther" true, the header shows a title and a back button; otherwise it
 * shows the logo. When the "isInitBbsData" setting is true, the first window focus shows a loading
 * overlay on the header and registers for the "BbsInitDataFinish" broadcast, which BbsFragment
 * sends after its data loads and which dismisses the overlay. onDestroy unregisters that receiver.
 */
package com.jalnorix.bbs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.bbs.widget.MyHeaderLayout;
import com.jalnorix.lib.util.ISimpleReceiver;
import com.jalnorix.lib.util.SharedPreferencesUtils;
import com.jalnorix.lib.util.UiUtils;

public class BbsActivity extends BaseActivity {
	private FragmentManager mFragmentManager;
	private MyHeaderLayout myHeaderLayout;
	boolean isInitData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_main);
		myHeaderLayout = (MyHeaderLayout) findViewById(R.id.header);
		
		boolean isOther = this.getIntent().getBooleanExtra("isOther", false);
		// Defaults to true when the setting has never been stored.
		isInitData = SharedPreferencesUtils.getInstance(context).getConfig("isInitBbsData", true);
		if (isOther) {
			myHeaderLayout.setTitleText(context.getString(R.string.forum_name));
			myHeaderLayout.setBtnBackOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			myHeaderLayout.showLogo();
		}
		mFragmentManager = getSupportFragmentManager();
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.add(R.id.frame_content, new BbsFragment());
			// Allows the commit even after state has been saved, where a plain commit would throw.
			transaction.commitAllowingStateLoss();
		}

	}
	
	@Override
	protected void onDestroy() {
		// Matches the receiver registered in onWindowFocusChanged.
		UiUtils.destroySimpleReceiver(context, "com.jalnorix.bbs.action.BbsInitDataFinish");
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {		
		super.onWindowFocusChanged(hasFocus);
		// Runs on the first focus gain only. The receiver closes the overlay when BbsFragment
		// broadcasts that its data has arrived.
		if (hasFocus && isInitData) {
			if (myHeaderLayout != null && isInitData) {
				Loading.showLoading(myHeaderLayout, "加载数据中", "获取数据失败，请检查是否网络原因");
				UiUtils.registerSimpleReceiver(context, "com.jalnorix.bbs.action.BbsInitDataFinish", new ISimpleReceiver() {
					
					@Override
					public void exec(Intent intent) {
						Loading.dismissLoading();
					}
				});					
				// Cleared so that later focus gains, such as returning from another screen, do not
				// show the overlay or register again.
				isInitData = false;
			}
		}
	}
}
