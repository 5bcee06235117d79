/*
 * Board details: resident and post counts, child boards and every post type, plus the current
 * user's status, which carries its own list of types that user may post in.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Forum;
import com.jalnorix.bbs.db.entity.ForumUserStatus;
import com.jalnorix.bbs.db.entity.PostType;
import com.jalnorix.bbs.http.BaseResponse;

import java.util.List;

/**
 * 板块详细信息
 */
public class ForumInfoResponse extends BaseResponse {
	public String Id;
	public String Name;
	public String Icon;
	public int ResidentCount; //入驻人数
	public int PostCount; //帖子数
	public List<Forum> SubForums;
	public List<PostType> PostTypes;
	public ForumUserStatus UserStatus;
}
