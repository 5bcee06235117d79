package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Replay;

/**
 * 主楼，作为被回复的楼层传递
 */
public class ArticleInfoMainPostResponse extends Replay {
}
