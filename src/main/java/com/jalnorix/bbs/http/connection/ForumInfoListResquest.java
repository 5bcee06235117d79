/*
 * Package-private holder with no methods; its fields keep their defaults until set.
 */
package com.jalnorix.bbs.http.connection;

/**
 * 帖子列表请求参数
 */
class ForumInfoListResquest {
	String id;
	int type;
	String filter;
	String order;
	int page;
	int pl;
}
