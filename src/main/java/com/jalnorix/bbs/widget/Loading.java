/*
 * Shows one process-wide loading dialog that blocks the back key and hides it either on request or
 * after a timeout. All state is static: showLoading creates the dialog on first use, whose
 * constructor fills tv_msg, then sets the text and starts a Timer. dismissLoading tears down both,
 * so the next showLoading builds them afresh. When the timer fires, a Handler created on the
 * showing thread dismisses the dialog and toasts the timeout text.
 */
package com.jalnorix.bbs.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.lib.util.StringUtils;
import com.jalnorix.lib.util.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Loading {

	static MyDialog dialog;
	static TextView tv_msg;
	/**
	 * Timeout in milliseconds: 30000 is 30 seconds.
	 */
	private static final int overtime = 30000;
	private static Timer timer;
	/**
	 * dismissLoading does not reset this, so a text set by a three-argument overload is also used
	 * for later timeouts that pass none.
	 */
	static String err_message; // 超时提示内容

	/**
	 * 隐藏Loading
	 */
	public static void dismissLoading() {
		if (dialog != null) {
			try {
				// Errors from dismiss are swallowed so the references below are still cleared.
				dialog.dismiss();
			} catch (Exception e) {
			}
			dialog = null;
			tv_msg = null;
		}
		if (timer != null) {
			// Cancelling keeps a pending timeout from toasting after the caller has already
			// dismissed the dialog.
			timer.cancel();
			timer = null;
		}
	}

	public static void setMessage(String innerMsg) {
		if (tv_msg != null) {
			tv_msg.setText(innerMsg);
		}
	}

	/**
	 * 显示Loading
	 * 
	 * @param context
	 */
	public static void showLoading(Context context) {
		showLoading(context, "");
	}

	/**
	 * 显示Loading
	 * 
	 * @param context
	 * @param stringId
	 */
	public static void showLoading(Context context, int stringId) {
		showLoading(context, context.getString(stringId));
	}

	/**
	 * 显示Loading
	 * 
	 * @param context
	 * @param message
	 */
	public static void showLoading(final Context context, String message) {
		if (dialog == null)
			dialog = new MyDialog(context);

		// An empty or null message falls back to the later string resource. This has to follow
		// dialog creation, because tv_msg is set only by the MyDialog constructor.
		if (!StringUtils.isEmpty(message))
			tv_msg.setText(message);
		else
			tv_msg.setText(context.getString(R.string.later));

		try {
			@SuppressLint("HandlerLeak")
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) { // 处理消息的函数
					super.handleMessage(msg);
					dismissLoading();
					UiUtils.toast(context,
							StringUtils.isEmpty(err_message) ? "请求超时"
									: err_message);
				}
			};
			// The timer starts only when none is pending, so repeated calls keep the first
			// deadline through the first call's handler. Showing at 0 s and again at 20 s still
			// times out at 30 s.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new TimerTask() { // 超时后通知上面的handler关闭Loading

					@Override
					public void run() {
						Message message = new Message();
						message.what = 1;
						// The task runs on the Timer's own thread; sending a message moves the
						// dismissal and toast back to the handler's thread.
						if (handler != null)
							handler.sendMessage(message);
					}

				}, overtime);
			}
		} catch (Exception e) {
		}

		dialog.show();
	}

	/**
	 * 显示Loading
	 * 
	 * @param context
	 * @param message
	 * @param error_msg 超时提示
	 */
	public static void showLoading(Context context, String message,
			String error_msg) {
		err_message = error_msg;
		showLoading(context, message);
	}

	/**
	 * 显示Loading
	 * 
	 * @param view
	 */
	public static void showLoading(View view) {
		showLoading(view.getContext(), "");
	}

	/**
	 * 显示Loading
	 * 
	 * @param view
	 * @param stringId
	 */
	public static void showLoading(View view, int stringId) {
		showLoading(view.getContext(), view.getContext().getString(stringId));
	}

	/**
	 * 显示Loading
	 * 
	 * @param view
	 * @param message
	 */
	public static void showLoading(View view, String message) {
		showLoading(view.getContext(), message);
	}

	/**
	 * 显示Loading
	 * 
	 * @param view
	 * @param message
	 * @param error_msg 超时提示
	 */
	public static void showLoading(View view, String message, String error_msg) {
		err_message = error_msg;
		showLoading(view.getContext(), message);
	}

	/**
	 * 
	 * @param isFinish
	 *            按返回键时是否关闭Dialog
	 * @return
	 */
	public MyDialog setBackKeyDownIsDismiss(boolean isFinish){
		// Acts on the static dialog, so it applies only between showLoading and dismissLoading.
		return dialog.setBackKeyDownIsDismiss(isFinish);
	}
	
	/****************************************************************
	 * 
	 * 
	 * 内部Dialog类
	 * 
	 * 
	 ****************************************************************/
	static class MyDialog extends Dialog {

		private LayoutInflater inflater;
		private WindowManager.LayoutParams lp;
		private View view;

		private boolean isDismiss = false;		//是否按返回键关闭Loading

		public MyDialog(Context context) {
			super(context, R.style.Dialog);
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.loading_dialog, null);

			// Fills the outer static tv_msg, which showLoading and setMessage write to.
			tv_msg = (TextView) view.findViewById(R.id.loading_tv_msg);
		}
		
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
	                event.getAction() == KeyEvent.ACTION_DOWN) {
	            // Back is swallowed unless setBackKeyDownIsDismiss(true) was called; only the down
	            // event is checked.
	            if (isDismiss) {
	                return super.dispatchKeyEvent(event);
	            } else {
	                return true;
	            }
	        }
	        return super.dispatchKeyEvent(event);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// The no-title feature has to be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(view);
			setOutNoClick();
		}

		/**
		 * 
		 * @param isFinish
		 *            按返回键时是否关闭Dialog
		 * @return
		 */
		public MyDialog setBackKeyDownIsDismiss(boolean isFinish) {
			this.isDismiss = isFinish;
			return this;
		}

		/**
		 * 设置Dialog外部不可点击
		 * 
		 * @return
		 */
		public MyDialog setOutNoClick() {
			setCanceledOnTouchOutside(false);
			lp = getWindow().getAttributes();
			lp.gravity = Gravity.CENTER;
			// No dimming behind the dialog, and the window is fully opaque.
			lp.dimAmount = 0.f;
			lp.alpha = 1.f;
			getWindow().setAttributes(lp);
			return this;
		}

	}

}
