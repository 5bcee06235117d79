/*
 * Uploads the given image files to the topic's attachment path in one SyncPostFiles call made
 * inside an AsyncIncident. It logs the raw reply and decodes it as UploadImageResponse. A missing
 * body returns null before anything is logged, so the callback sees null.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.UploadImageResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

/**
 * 上传回复的图片
 * 
 * @see com.jalnorix.bbs.http.response.UploadImageResponse
 */
public class UploadImageConnectior extends BaseConnector {

	// 帖子id
	private final String api = "/Attachment/%s";

	public UploadImageConnectior(Context context) {
		super(context);
	}

	public void uploadImages(final String id, final String[] images, ConnectionCallback callback) {
		AsyncRequest(new AsyncIncident() {

			@Override
			public Object incident() {
				byte[] bs = new WebRequest2().SyncPostFiles(formatApiUrl(api, id), images);
				if (bs == null) {
					return null;
				}
				UiUtils.log(tag, "上传结果：" + new String(bs));
				return FileUtils.ReadFromJsonData(bs, UploadImageResponse.class);
			}
		}, callback);
	}
}
