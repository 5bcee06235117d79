package com.valrerel.app.util;

import android.app.Activity;
import android.content.Intent;

import com.jalnorix.bbs.util.UiUtils;
import com.valrerel.app.json.ArticleInfo;

/**
 * 分享: shares an article's title and link through the system share sheet.
 */
public class ShareHelper {
	public static void share(Activity activity, ArticleInfo article) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, article.title);
		intent.putExtra(Intent.EXTRA_TEXT, article.title + " " + article.url);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}

	/** The user's account page is the forum's login/user centre. */
	public static void openUserCenter(Activity activity) {
		UiUtils.gotoLoginActivity(activity);
	}

	/** The share sheet returns no result to handle. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
