/*
 * A plain data holder for one forum thread as sent by the server. It carries the title and its
 * styling, the category with its colour, flags for digest, pinned, bet, vote and rotate threads,
 * and the reply and view counts with their timestamps. It also holds the author, the last replier,
 * the reply, edit and delete permission flags, the picture list, and the attached bet, main post,
 * vote and share objects. It has no logic: every field is public and filled from outside.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.BetInfo;
import com.jalnorix.bbs.db.entity.MainPost;
import com.jalnorix.bbs.db.entity.User;
import com.jalnorix.bbs.db.entity.VoteInfo;
import com.jalnorix.bbs.http.BaseResponse;
import com.jalnorix.lib.share.entity.ShareInfoEntity;

import java.util.List;

public class ArticleInfoResponse extends BaseResponse{
    public String Id;
	public String Title; //帖子标题
	public String PostTypeName;//分类信息
	public String PostTypeId;//分类信息ID
	public String PostTypeStyleColorName;//分类信息字体颜色
	public boolean IsDigest; //是否精华帖
	public boolean IsTop; //是否置顶
	public int ReplyCount; //回复数
	public int ViewCount; //浏览数
	public String TopicStatus;
	public boolean IsBetTopic; //是否竞猜帖
	public String TitleStyleBold; //标题是否加粗
	public String TitleStyleColor; //帖子标题颜色
	public String TitleStyleColorName; //帖子标题颜色名称
	public String LastUpdateTime; //最后更新时间
	public String CreateTime; //帖子发表时间

	public String Brief;
	public boolean IsVoteTopic;
	public boolean IsRotate;

	public List<String> ForumIds;
	public User CreatedBy; //楼主
	public User LastRepliedBy; //最后回复用户
	public boolean CanReply;
	public boolean CanEdit;
	public boolean CanDelete;
	public List<String> Pictures;
    public BetInfo BetInfo;
    public MainPost MainPost;
	public VoteInfo VoteInfo;
	public ShareInfoEntity ShareInfo;
}
