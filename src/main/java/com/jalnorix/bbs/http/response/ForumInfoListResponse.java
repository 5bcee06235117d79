/*
 * Topic list page, also returned for a user's own topics and replied topics.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.http.BaseResponse;

/**
 * 帖子列表
 */
public class ForumInfoListResponse extends BaseResponse {
	public java.util.List<Article> List;
}
