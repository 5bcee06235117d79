/*
 * Builds a URL from the connector's api template with the id in its first placeholder, sends it as
 * a PUT and parses the reply into a ResultResponse.
 */
package com.jalnorix.bbs.http.connection;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.response.ResultResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

class ReportIncident implements AsyncIncident {

	final ReportConnector connector;

	private final String id;

	ReportIncident(ReportConnector connector, String id) {
		this.connector = connector;
		this.id = id;
	}

	@Override
	public Object incident() {
		String url = connector.formatApiUrl(connector.api, id);
		WebRequest2 request = new WebRequest2();
		byte[] bs = request.SyncPut(url);
		// Returns null on no reply, so the response is only logged and parsed when bytes arrived.
		if (bs == null) {
			return null;
		}
		UiUtils.log("举报--- " + new String(bs));
		return FileUtils.ReadFromJsonData(bs, ResultResponse.class);
	}
	
}
