/*
 * Builds the URL from the connector's api template, with id and then type filling its first two
 * placeholders, sends it as a PUT and parses the reply bytes into a JoinClockResponse.
 */
package com.jalnorix.bbs.http.connection;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.response.JoinClockResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

class JoinClockIncident implements AsyncIncident {

	final JoinClockConnector connector;

	private final String id;

	private final String type;

	JoinClockIncident(JoinClockConnector connector, String id, String type) {
		this.connector = connector;
		this.id = id;
		this.type = type;
	}

	@Override
	public Object incident() {
		String url = connector.formatApiUrl(connector.api, id, type);
		WebRequest2 request = new WebRequest2();
		byte[] bs = request.SyncPut(url);
		// No reply bytes means null is returned before any parsing or logging.
		if (bs == null) {
			return null;
		}
		JoinClockResponse data = (JoinClockResponse) FileUtils.ReadFromJsonData(bs,
				JoinClockResponse.class);
		UiUtils.log("打卡 ---  " + new String(bs));
		return data;
	}
}
