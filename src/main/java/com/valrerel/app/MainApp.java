/*
 * Stores itself in a static field in onCreate, so getInstance and getAppContext work anywhere in
 * the process after startup. It also sets up the shared ImageLoader and starts a thread that
 * builds the chatroom list loader. The config fields start as empty lists and strings until
 * HomeActivity overwrites them. The read-article set is guarded by synchronizing on the
 * application, and registerAction and unregisterAction wrap receiver registration on the
 * application context.
 */
package com.valrerel.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrerel.app.chatroom.ChatroomListLoader;
import com.valrerel.app.json.BannerInfo;
import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.json.ChatroomInfo;
import com.valrerel.app.json.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The application: holds the config values, the read state of the lists, the chatroom list and
 * the logged-in user.
 */
public class MainApp extends Application {
	private static MainApp instance;

	public static View tipLeftView, tipRightView;

	// 配置 (copied from ConfigLoader.info by HomeActivity)
	public List<ChannelInfo> pages = new ArrayList<ChannelInfo>();
	public List<String> bgColors = new ArrayList<String>();
	public String indexImgSize = "";
	public String listImgSize = "";
	public String searchUrl = "";
	public String familyTitle = "";
	public List<BannerInfo> family = new ArrayList<BannerInfo>();

	/** Built off the main thread in onCreate; null until then. */
	public ChatroomListLoader chatroomData;
	public ChatroomInfo currentRoom;
	public Session session = new Session();

	private boolean toastFlag = true;
	/** the articles shown in any channel list */
	private final Set<Integer> readArticles = new HashSet<Integer>();

	public static class Session {
		/** 未登录时以游客身份聊天 */
		public UserInfo user = new UserInfo();
	}

	public static MainApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so the thread below and any later getInstance call see it.
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new Thread() {
			@Override
			public void run() {
				chatroomData = new ChatroomListLoader(MainApp.this);
			}
		}.start();
	}

	/**
	 * Sizes the ad image: width 0 means the screen width, height 0 means half the width.
	 */
	public static void setupAdView(Activity activity, ImageView view, int width, int height) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		if (width <= 0) width = dm.widthPixels;
		// Example: width 0 on a 1080-pixel-wide screen gives 1080 by 540.
		if (height <= 0) height = width / 2;
		// The view must already have layout params, since they are changed in place and set back.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/** A row shown in a channel list counts as read from then on, in every list. */
	public synchronized void recordArticleShown(int channelId, int articleId) {
		// Only articleId is stored; channelId plays no part in the key.
		readArticles.add(articleId);
	}

	public synchronized boolean isArticleRead(int channelId, int articleId) {
		return readArticles.contains(articleId);
	}

	/** Whether the new-data toast plays its sound. */
	public boolean getToastFlag() {
		return toastFlag;
	}

	public void registerAction(BroadcastReceiver receiver, String action) {
		registerReceiver(receiver, new IntentFilter(action));
	}

	public void unregisterAction(BroadcastReceiver receiver) {
		// A null receiver is ignored, and the exception for a receiver that was never registered
		// is caught, so callers need not track registration.
		if (receiver == null) return;
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// never registered
		}
	}
}
