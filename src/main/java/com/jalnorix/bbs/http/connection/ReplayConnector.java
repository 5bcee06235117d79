/*
 * Posts a reply to a post: the post id fills "/Post/%s", and the text and attachment ids go in a
 * key-value map as a POST sent on a background thread. The parsed ReplayResponse, or null on
 * failure, reaches the callback.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ReplayResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.util.HashMap;
import java.util.Map;

/**
 * @see com.jalnorix.bbs.http.response.ReplayResponse
 */
public class ReplayConnector extends BaseConnector {

	//结尾处的id是帖子id
	private final String api = "/Post/%s";

	public ReplayConnector(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param id 回复的帖子ID
	 */
	public void putReplay(final String id, final String content, final String imgs, ConnectionCallback callback) {
		super.AsyncRequest(new AsyncIncident() {
			
			@Override
			public Object incident() {
				String url = formatApiUrl(api, id);
				// imgs goes in unchanged as a single string under AttachmentIds, next to the reply
				// text under Body.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("Body", content);
				params.put("AttachmentIds", imgs);
				byte[] bs = new WebRequest2().SyncPost(url, params);
				if (bs == null) {
					return null;
				}
				UiUtils.log(tag, "请求结果  -- "+new String(bs));
				return FileUtils.ReadFromJsonData(bs, ReplayResponse.class);
			}
		}, callback);
	}

}
