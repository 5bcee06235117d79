package com.jalnorix.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnorix.bbs.http.callback.BroadcastReceiverCallback;
import com.jalnorix.bbs.http.callback.DisposePhotoCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志、提示、广播与界面小工具
 */
public class UiUtils {

	private static final String TAG = "bbs";
	/** 按 action 保存的接收器，同名注册时先注销旧的 */
	private static Map<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void sendReceiver(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/**
	 * 附加数据都以字符串放入
	 */
	public static void sendReceiver(Context context, String action, Map<String, Object> datas) {
		Intent intent = new Intent(action);
		if (datas != null) {
			for (Map.Entry<String, Object> e : datas.entrySet()) {
				intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		context.sendBroadcast(intent);
	}

	public static void registerSimpleReceiver(Context context, String action, final ISimpleReceiver receiver) {
		register(context, action, new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				receiver.exec(intent);
			}
		});
	}

	public static void registerSimpleReceiver(Context context, String action, final BroadcastReceiverCallback callback) {
		register(context, action, new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				callback.receiver(c, intent);
			}
		});
	}

	private static void register(Context context, String action, BroadcastReceiver receiver) {
		destroySimpleReceiver(context, action);
		context.getApplicationContext().registerReceiver(receiver, new IntentFilter(action));
		receivers.put(action, receiver);
	}

	public static void destroySimpleReceiver(Context context, String action) {
		BroadcastReceiver receiver = receivers.remove(action);
		if (receiver != null) {
			try {
				context.getApplicationContext().unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	public static int Dp2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 在 ScrollView 中按所有行的高度设置列表高度
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		listView.getLayoutParams().height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.requestLayout();
	}

	/**
	 * 调试：把对象追加到存储卡上的日志文件
	 */
	public static void logToSdCard(Object obj) {
		try {
			String text = obj instanceof String ? (String) obj : new Gson().toJson(obj);
			FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "bbs_log.txt"), true);
			writer.write(text + "\n");
			writer.close();
		} catch (Throwable e) {
			log(TAG, "logToSdCard: " + e);
		}
	}

	/**
	 * 子线程中压缩图片到缓存目录，完成后在主线程回调新路径
	 */
	public static void disposePhoto(final String[] paths, final DisposePhotoCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				final String[] result = new String[paths.length];
				for (int i = 0; i < paths.length; i++) {
					result[i] = paths[i];
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(paths[i], options);
						int sample = 1;
						while (Math.max(options.outWidth, options.outHeight) / sample > 800) {
							sample *= 2;
						}
						options.inJustDecodeBounds = false;
						options.inSampleSize = sample;
						Bitmap bitmap = BitmapFactory.decodeFile(paths[i], options);
						if (bitmap != null) {
							File file = File.createTempFile("upload_", ".jpg");
							FileOutputStream out = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
							out.close();
							bitmap.recycle();
							result[i] = file.getAbsolutePath();
						}
					} catch (Exception e) {
						log(TAG, "disposePhoto: " + e);
					}
				}
				handler.post(new Runnable() {
					public void run() {
						callBack.disposeFinish(result);
					}
				});
			}
		}.start();
	}
}
