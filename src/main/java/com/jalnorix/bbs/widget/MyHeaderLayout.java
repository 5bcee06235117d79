/*
 * Top bar for forum screens that switches between a login button and a user area with an
 * unread-message badge, based on the login state held in AppConstants. The constructor first
 * restores a cached login, then builds the views from that state. It registers with the shared
 * observable only while attached, so each notification redraws the login area and the badge.
 * Callers can swap in their own back, search, login and user click handlers.
 */
package com.jalnorix.bbs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.HttpUrls;
import com.jalnorix.bbs.http.callback.ObserverCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.ui.observer.MyObservable;
import com.jalnorix.bbs.ui.observer.MyObserver;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.lib.util.SharedPreferencesUtils;
import com.jalnorix.lib.util.StringUtils;

import java.util.Observable;

public class MyHeaderLayout extends LinearLayout {
	private TypedArray mArray;
	private ImageView iv_back;
	private ImageView iv_logo;
	private ImageView iv_serach;
	private TextView tv_title;
	TextView tv_login;
	RelativeLayout rl_user;
	TextView tv_msg;
	RelativeLayout rl_msg;
	
	Context context;

	public MyHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.forum_header, this);
		// context has to be set before getUserInfo, which reads it. getUserInfo has to run before
		// initView, which picks the login or user area from the flags it sets.
		this.context = context;
		getUserInfo();
		mArray = context.obtainStyledAttributes(attrs, R.styleable.Header);

		initView();
		setViewListener();

		drawTitle();
		// The observer is registered while the header is attached to a window. Then update()
		// reapplies the login state on every notification.
		observer=new MyObserver(callback);

		mArray.recycle();
	}

	private MyObserver observer;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal below, this keeps the shared observable from holding and
		// updating a header that is no longer attached.
		AppConstants.myObservable.addObserver(observer);
	}

	@Override
	protected void onDetachedFromWindow() {
		AppConstants.myObservable.deleteObserver(observer);
		super.onDetachedFromWindow();
	}

	private void drawTitle() {

		String title = mArray.getString(R.styleable.Header_text);
		boolean isShow = mArray.getBoolean(R.styleable.Header_textVisible, true);

		tv_title.setText(title);
		tv_title.setVisibility(isShow ? VISIBLE : GONE);

	}
	private void getUserInfo(){
		
		// The cache is read at most once while these flags stay set. The first header sets
		// isVerifyLogined before loading, so later headers skip the load even when it found no
		// valid login.
		if(AppConstants.isVerifyLogined || AppConstants.isLogined)
		{
			return;
		}
		AppConstants.isVerifyLogined=true;
		AppConstants.userInfo = UserConnection
				.getUserInfoCache(context);
		if (AppConstants.userInfo != null) {
			// Only ResultCode 0 counts as logged in; the access key then comes from preferences,
			// defaulting to an empty string.
			if (AppConstants.userInfo.ResultCode == 0) {
				AppConstants.isLogined = true;
				AppConstants.AccessKey = SharedPreferencesUtils.getInstance(context).getConfig("AccessKey", "");
			} 
		} 
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.home_head_title);
		iv_back = (ImageView) findViewById(R.id.home_head_back);
		iv_logo = (ImageView) findViewById(R.id.home_head_logo);

		tv_login = (TextView) findViewById(R.id.home_head_login);
		rl_user = (RelativeLayout) findViewById(R.id.home_head_user);
		iv_serach = (ImageView) findViewById(R.id.home_head_search);

		tv_msg = (TextView) findViewById(R.id.home_head_msg_txt);
		rl_msg = (RelativeLayout) findViewById(R.id.home_head_msg);
		
		iv_back.setVisibility(View.GONE);
		iv_logo.setVisibility(View.GONE);
		rl_user.setVisibility(View.GONE);
		rl_msg.setVisibility(View.GONE);

		if (AppConstants.isLogined) {
			tv_login.setVisibility(View.GONE);
			rl_user.setVisibility(View.VISIBLE);
			rl_user.setOnClickListener(userClickListener);
		} else {
			tv_login.setVisibility(View.VISIBLE);
			rl_user.setVisibility(View.GONE);
			tv_login.setOnClickListener(loginClickListener);
		}
		// This check repeats the one above but also needs userInfo, so its result wins. When
		// logged in with no user info, the else branch runs and shows the login button.
		if (AppConstants.isLogined && AppConstants.userInfo != null) {
			tv_login.setVisibility(View.GONE);
			rl_user.setVisibility(View.VISIBLE);
			rl_user.setOnClickListener(userClickListener);

			// The badge shows the sum of unread private and system messages, and a total of zero
			// or less hides it. It is left as is while the user info has not been loaded.
			int msgCount = AppConstants.userInfo.UnreadPrivateMessageCount
					+ AppConstants.userInfo.UnreadSystemMessageCount;
			if (msgCount <= 0) {
				rl_msg.setVisibility(View.GONE);
			} else {
				rl_msg.setVisibility(View.VISIBLE);
				tv_msg.setText(msgCount + "");
			}

		} else {
			tv_login.setVisibility(View.VISIBLE);
			rl_user.setVisibility(View.GONE);
			tv_login.setOnClickListener(loginClickListener);
		}
	}

	private void setViewListener() {
		iv_serach.setOnClickListener(searchClickListener);

	}
	public void removeSearch(){
		iv_serach.setVisibility(View.GONE);
	}
	public void removeUser(){
		// Only hides the area; the next update() while logged in shows it again.
		rl_user.setVisibility(View.GONE);
	}
	/**
	 * Field initializers run before the constructor body, so this callback already exists when the
	 * constructor wraps it in the observer.
	 */
	private  ObserverCallback callback = new ObserverCallback() {
		@Override
		public void update(Observable observable, Object obj) {
			
			MyObservable myObservable = (MyObservable) observable;
			UiUtils.log("更新头部控件");
			// 带登录按钮的Header控件
			if (AppConstants.isLogined) {
				tv_login.setVisibility(View.GONE);
				rl_user.setVisibility(View.VISIBLE);
				rl_user.setOnClickListener(userClickListener);
				// The notification's code is taken as the unread count: 3 shows a badge reading 3,
				// and 0 or less hides it. When logged out the badge is left as it is.
				if(myObservable.getCode()<=0){
					rl_msg.setVisibility(View.GONE);
				}else{
					rl_msg.setVisibility(View.VISIBLE);
					tv_msg.setText(myObservable.getCode() + "");
				}
			} else {
				tv_login.setVisibility(View.VISIBLE);
				rl_user.setVisibility(View.GONE);
				tv_login.setOnClickListener(loginClickListener);
			}

		}
	};

	View.OnClickListener loginClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			UiUtils.gotoLoginActivity(getContext());
		}
	};

	View.OnClickListener userClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			UiUtils.gotoUserinfoActivity(getContext(), 0);
		}
	};

	private View.OnClickListener searchClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			UiUtils.openWebCenter(getContext(), HttpUrls.GAMEBOX_SEARCH);
		}
	};

	/**
	 * 
	 * 左部按钮监听
	 * 
	 * @param onClickListener
	 */
	public void setBtnBackOnClickListener(View.OnClickListener onClickListener) {
		if (onClickListener != null) {
			// A non-null listener replaces the logo with the back button. Null only reveals the
			// logo and leaves the back button as it was.
			iv_back.setVisibility(View.VISIBLE);
			iv_back.setOnClickListener(onClickListener);
			iv_logo.setVisibility(View.GONE);
		} else {
			iv_logo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 搜索按钮监听
	 * 
	 * @param onClickListener
	 */
	public void setBtnSearchOnCllickListener(View.OnClickListener onClickListener) {
		if (onClickListener != null) {
			iv_serach.setVisibility(View.VISIBLE);
			iv_serach.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 
	 * 登录按钮监听
	 * 
	 * @param onClickListener
	 */
	public void setBtnLoginOnClickListener(View.OnClickListener onClickListener) {
		if (onClickListener != null) {
			// Only the field changes. The view keeps the listener attached earlier until update()
			// runs again and attaches this one. A null argument is ignored.
			loginClickListener = onClickListener;
		}
	}

	/**
	 * 个人中心按钮监听
	 * 
	 * @param onClickListener
	 */
	public void setBtnUserOnClickListener(View.OnClickListener onClickListener) {
		if (onClickListener != null) {
			// Same as the login setter: the new listener reaches the user area the next time
			// update() runs.
			userClickListener = onClickListener;
		}
	}

	public void setTitleText(String title) {
		if (!StringUtils.isEmpty(title))
			tv_title.setText(title);
	}

	public void showLogo() {
		iv_logo.setVisibility(View.VISIBLE);
		// The title becomes the forum name and the back button is hidden, while the logo is shown.
		tv_title.setText(context.getString(R.string.forum_name));
		iv_back.setVisibility(View.GONE);
	}

}
