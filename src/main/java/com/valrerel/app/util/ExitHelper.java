package com.valrerel.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 退出确认
 */
public class ExitHelper {
	public static void confirmExit(final Activity activity) {
		new AlertDialog.Builder(activity)
			.setMessage("确定要退出吗？")
			.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			})
			.setNegativeButton("取消", null)
			.show();
	}
}
