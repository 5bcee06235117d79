/*
 * Fetches the forum list and keeps the latest BbsResponse in mResponse. The constructor first
 * loads any copy cached under "forum_plate_data", so callers can show it before the network reply.
 * onRequest names that same cache for the base service, and onResponse replaces mResponse with the
 * fresh reply.
 */
package com.jalnorix.bbs.http.service;

import android.content.Context;

import com.jalnorix.bbs.http.GenericService;
import com.jalnorix.bbs.http.RequestListener;
import com.jalnorix.bbs.http.response.BbsResponse;
import com.jalnorix.lib.util.FileUtils;

public class BbsService extends GenericService<BbsRequest, BbsResponse> {
	
	public BbsResponse mResponse;
	
	public String dataCacheName = "forum_plate_data";

	public BbsService(Context context) {
		super(context);
		// Read synchronously at construction; BbsFragment checks it for null before using its
		// Zones.
		mResponse = (BbsResponse) FileUtils.getCacheData(mContext, dataCacheName, BbsResponse.class);
	}

	public void getMessage(int requestID, RequestListener requestListener) {
		setRequest(new BbsRequest());
		request(-1, requestListener);
	}

	@Override
	protected void onRequest(int requestID, BbsRequest request) {
		setDataCacheName(dataCacheName);
	}

	@Override
	protected void onResponse(int requestID, BbsRequest request, BbsResponse response) {
		mResponse = response;

	}
}
