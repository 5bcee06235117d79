/*
 * Opens the "redirect_url" extra in a WebView with JavaScript, DOM storage and the app's user
 * agent. Links keep loading inside the same view, and Back walks the page history first. Every
 * finish sends the WebCheckin broadcast.
 */
package com.jalnorix.bbs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 网页中心：打开 redirect_url（试手气、搜索、帖子中的链接等）
 */
public class CenterWebCenterActivity extends BaseActivity {

	WebView webView;
	MyHeaderChildLayout header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_webcenter);
		header = (MyHeaderChildLayout) findViewById(R.id.header);
		header.setTitleText(getIntent().getStringExtra("title"));
		header.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUserAgentString(AppConstants.USER_AGENT);
		// 页面内的链接仍在这里打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("redirect_url");
		// Without a url the page stays blank, with only the header shown.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// Only when there is no page history does Back close the screen. That path also goes
			// through finish, so the broadcast is still sent.
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// 个人中心收到后刷新积分等资料
		UiUtils.sendReceiver(this, "com.jalnorix.bbs.action.WebCheckin");
		super.finish();
	}
}
