/*
 * Fetches one forum's details: the id fills "/Forum/%s", formatApiUrl adds dk, ak and the host,
 * and a GET on a background thread is parsed into a ForumInfoResponse for the callback.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ForumInfoResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.WebRequest2;

/**
 * 获取板块详细信息
 * @see com.jalnorix.bbs.http.response.ForumInfoResponse
 */
public class ForumInfoConnector extends BaseConnector{

	String api = "/Forum/%s";

	public ForumInfoConnector(Context context) {
		super(context);
	}

	/**
	 * @param id 板块ID
	 */
	public void getForumInfo(final String id, ConnectionCallback callback) {
		super.AsyncRequest(new AsyncIncident() {

			@Override
			public Object incident() {
				String url = formatApiUrl(api, id);
				WebRequest2 request = new WebRequest2();
				byte[] bs = request.SyncGet(url);
				// A failed GET hands the callback null, since AsyncRequest forwards whatever
				// incident returns.
				if (bs == null) {
					return null;
				}
				return FileUtils.ReadFromJsonData(bs, ForumInfoResponse.class);
			}
		}, callback);
	}

}
