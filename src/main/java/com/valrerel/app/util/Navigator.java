package com.valrerel.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalnorix.bbs.util.UiUtils;
import com.talnelin.heartstoneyp.activity.PlayerActivity;
import com.talnelin.heartstoneyp.bean.VideoEpisode;
import com.valrerel.app.BaseActivity2;

/**
 * 页面跳转: opens articles, videos, site pages and links.
 */
public class Navigator {
	/** Types of AdInfo / BannerInfo: 1 article (API url), 2 video, 3 site page, anything else a link in the browser. */
	public static void navigate(Context context, int type, String url) {
		if (StringUtils2.isEmpty(url)) return;
		switch (type) {
		case 1:
			start(context, new Intent(context, BaseActivity2.ArticleClass).putExtra("url", url));
			break;
		case 2:
			openVideo(context, url);
			break;
		case 3:
			openSiteUrl(context, url);
			break;
		default:
			openLink(context, url);
		}
	}

	public static void openVideo(Context context, String url) {
		VideoEpisode e = VideoEpisode.fromUrl(url);
		start(context, PlayerActivity.createIntent(context, e, e.getId()));
	}

	public static void playVideo(Context context, String url) {
		openVideo(context, url);
	}

	/** A page of the site opens in the app's web page. */
	public static void openSiteUrl(Context context, String url) {
		UiUtils.openWebCenter(context, url);
	}

	/** A link opens in the browser. */
	public static void openLink(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openUrl(Context context, String url) {
		openLink(context, url);
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showSoftInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
