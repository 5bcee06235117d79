/*
 * Runs one GET request on a new background thread, decodes the body as JSON into the subclass's
 * second type argument, and posts the result to the main thread. Call setRequest before request,
 * because request reads mRequest and calls its getPath and toJson. When setDataCacheName was
 * given, a body that parsed is also saved to that file. On the main thread, onResponse runs first,
 * then the listener's onSuccess or onFailure, and onFinish last.
 */
package com.jalnorix.bbs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.StringUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.lang.reflect.ParameterizedType;

/**
 * 异步GET请求 ACCESS_LINK + path + query，结果解析为 Resp 并回调到主线程
 */
public abstract class GenericService<Req extends BaseRequest, Resp> {

	protected Context mContext;
	private Req mRequest;
	private String dataCacheName;
	private String logFileName;

	public GenericService(Context context) {
		mContext = context;
	}

	public void setRequest(Req request) {
		mRequest = request;
	}

	public void setDataCacheName(String name) {
		dataCacheName = name;
	}

	public void setLogFileName(String name) {
		logFileName = name;
	}

	protected void onRequest(int requestID, Req request) {
	}

	protected void onResponse(int requestID, Req request, Resp response) {
	}

	@SuppressWarnings("unchecked")
	public void request(final int requestID, final RequestListener listener) {
		final Req req = mRequest;
		onRequest(requestID, req);
		// Reads Resp from the generic superclass, so this works only when the runtime class
		// directly extends GenericService with concrete type arguments, as CommentListService
		// does.
		final Class<?> clazz = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		final String url = AppConstants.ACCESS_LINK + req.getPath() + req.toJson();
		final String cacheName = dataCacheName;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				byte[] bs = new WebRequest2(url).SyncGet();
				Object data = null;
				if (bs != null) {
					data = FileUtils.ReadFromJsonData(bs, clazz);
					// The raw body is cached only when it parsed into a response and a cache name
					// is set.
					if (data != null && !StringUtils.isEmpty(cacheName)) {
						FileUtils.saveDataToFile(mContext, cacheName, new String(bs));
					}
				}
				if (logFileName != null) {
					UiUtils.logToSdCard(url + "\n" + (bs == null ? "null" : new String(bs)));
				}
				final Resp resp = (Resp) data;
				handler.post(new Runnable() {
					public void run() {
						onResponse(requestID, req, resp);
						if (listener != null) {
							// A null resp covers both a missing body and a body that failed to
							// parse.
							if (resp != null) {
								listener.onSuccess(resp);
							} else {
								listener.onFailure("网络请求失败");
							}
							listener.onFinish();
						}
					}
				});
			}
		}.start();
	}
}
