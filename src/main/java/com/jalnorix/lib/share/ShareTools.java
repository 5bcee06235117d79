package com.jalnorix.lib.share;

import android.app.Activity;
import android.content.Intent;

import com.jalnorix.lib.share.entity.ShareInfoEntity;

/**
 * 系统分享
 */
public class ShareTools {

	public static void openShare(Activity activity, ShareInfoEntity info) {
		if (info == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, info.Title);
		intent.putExtra(Intent.EXTRA_TEXT, (info.Content == null ? info.Title : info.Content)
				+ (info.Url == null ? "" : " " + info.Url));
		activity.startActivity(Intent.createChooser(intent, info.Title));
	}
}
