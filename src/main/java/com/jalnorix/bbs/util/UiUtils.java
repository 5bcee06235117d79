/*
 * Builds explicit intents that open the forum's screens and starts them from the given context.
 * Each short overload forwards to a fuller one with no task clearing. Each fuller one puts the
 * screen's extras on the intent, optionally adds the flags that start it in a fresh task, then
 * calls startActivity.
 */
package com.jalnorix.bbs.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.ui.BbsActivity;
import com.jalnorix.bbs.ui.ForumInfoActivity2;
import com.jalnorix.bbs.ui.ForumListActivity;
import com.jalnorix.bbs.ui.user.CenterWebCenterActivity;
import com.jalnorix.bbs.ui.user.ForumLoginActivity;
import com.jalnorix.bbs.ui.user.UserInfoActiviy;

public class UiUtils extends com.jalnorix.lib.util.UiUtils {

	/**
	 * 跳转到论坛首页
	 * 
	 * @param context
	 */
	public static void gotoBbsActivity(Context context) {
		gotoBbsActivity(context, false);
	}

	/**
	 * 跳转到论坛首页
	 * 
	 * @param context
	 * @param clearTask
	 *            是否清空当前任务栈
	 */
	public static void gotoBbsActivity(Context context, boolean clearTask) {

		Intent intent = new Intent(context, BbsActivity.class);
		// Every start made through this method carries isOther set to true, whether or not the
		// task is cleared.
		intent.putExtra("isOther", true);

		// With clearTask, NEW_TASK is always added, but CLEAR_TASK only on API 11 and above
		// because the constant does not exist earlier. On older devices the activity starts in a
		// new or existing task without the activities already there being removed.
		if (clearTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
		}

		context.startActivity(intent);
	}

	/**
	 * 跳转到版类详细介绍页面
	 * 
	 * @param context
	 * @param id
	 */
	public static void gotoForumInfoActivity(Context context, String id) {
		gotoForumInfoActivity(context, id, false);
	}

	/**
	 * 跳转到版类详细介绍页面
	 * 
	 * @param context
	 * @param id
	 * @param clear
	 */
	public static void gotoForumInfoActivity(Context context, String id,
			boolean clear) {
		Intent intent = new Intent(context, ForumInfoActivity2.class);
		intent.putExtra("id", id);

		// Same task-clearing rule as gotoBbsActivity: NEW_TASK always, CLEAR_TASK only from
		// HONEYCOMB on.
		if (clear) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
		}

		context.startActivity(intent);
	}

	/**
	 * 跳转到论坛版块
	 * 
	 * @param context
	 * @param id
	 * @param title
	 */
	public static void gotoForumListActivity(Context context, String id,
			String title) {
		gotoForumListActivity(context, id, title, false);
	}

	/**
	 * 跳转到论坛版块
	 * 
	 * @param context
	 * @param id
	 * @param title
	 * @param clear
	 */
	public static void gotoForumListActivity(Context context, String id,
			String title, boolean clear) {
		Intent intent = new Intent(context, ForumListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);

		if (clear) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
		}

		context.startActivity(intent);
	}

	/**
	 * 跳转到登录页面
	 * 
	 * @param context
	 */
	public static void gotoLoginActivity(Context context) {
		context.startActivity(new Intent(context, ForumLoginActivity.class));
	}

	/**
	 * 跳转到用户登录页面,登录成功后不跳转到个人中心
	 * 
	 * @param context
	 */
	public static void gotoLoginActivityNoJumpUser(Context context) {
		Intent intent = new Intent(context, ForumLoginActivity.class);
		// isJump set to false is the only difference from gotoLoginActivity, which sends no extra
		// at all.
		intent.putExtra("isJump", false);
		context.startActivity(intent);
	}

	/**
	 * 跳转到试手气页面
	 * 
	 * @param context
	 */
	public static void gotoLuckyActivity(Context context) {
		// The lucky-draw page is a web page: its address comes from UserConnection and it is shown
		// in the web center under a fixed title.
		openWebCenter(context, new UserConnection(context).getLuckUrl(), "试手气");
	}

	/**
	 * Same as the one-argument form, but clear is passed through to openWebCenter as clearTask.
	 */
	public static void gotoLuckyActivity(Context context, boolean clear) {
		openWebCenter(context, new UserConnection(context).getLuckUrl(), "试手气", clear);
	}

	/**
	 * 跳转到用户信息页
	 * 
	 * @param context
	 * @param userId
	 */
	public static void gotoUserinfoActivity(Context context, int userId) {
		Intent intent = new Intent(context, UserInfoActiviy.class);
		// The id travels in a Bundle as a Serializable, so the int is boxed to an Integer under
		// the key userid.
		Bundle bundle = new Bundle();
		bundle.putSerializable("userid", userId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 在网页中心打开指定地址
	 * 
	 * @param context
	 */
	public static void openWebCenter(Context context, String url) {
		openWebCenter(context, url, null, false);
	}

	public static void openWebCenter(Context context, String url, String title) {
		openWebCenter(context, url, title, false);
	}

	public static void openWebCenter(Context context, String url, String title,
			boolean clearTask) {
		Intent intent = new Intent(context, CenterWebCenterActivity.class);
		
		// A null url adds no extras at all, so the title is dropped too and only the optional
		// flags remain. A non-null url is sent as redirect_url with url_type -1.
		if (url != null) {
			intent.putExtra("url_type", -1);
			intent.putExtra("redirect_url", url);
			
			if (title != null) {
				intent.putExtra("title", title);
			}
		}
		
		if (clearTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
		}

		context.startActivity(intent);
	}
}
