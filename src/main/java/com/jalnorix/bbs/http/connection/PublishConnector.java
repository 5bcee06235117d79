/*
 * Creates a topic in a board. An anonymous AsyncIncident posts the title, body and post type id as
 * form parameters to the board's topic path, then decodes the reply as ResultResponse. When no
 * body comes back the callback gets null, which ForumPublishActivity reports as a network failure.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ResultResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.util.HashMap;
import java.util.Map;

/**
 * 在板块中发帖
 * @see com.jalnorix.bbs.http.response.ResultResponse
 */
public class PublishConnector extends BaseConnector {

	//结尾处的id是板块id
	private final String api = "/Topic/%s";

	public PublishConnector(Context context) {
		super(context);
	}

	public void publish(final String forumId, final int typeId, final String title, final String content, ConnectionCallback callback) {
		super.AsyncRequest(new AsyncIncident() {

			@Override
			public Object incident() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("Title", title);
				params.put("Body", content);
				// ForumPublishActivity sends 0 here when no selectable type exists.
				params.put("PostTypeId", typeId);
				byte[] bs = new WebRequest2().SyncPost(formatApiUrl(api, forumId), params);
				return bs == null ? null : FileUtils.ReadFromJsonData(bs, ResultResponse.class);
			}
		}, callback);
	}
}
