/*
 * Account snapshot returned by login, profile fetch, edit and check-in; it is also cached to a
 * file, where AccessKey ties the cache to its login.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.http.BaseResponse;

/**
 * 用户信息，登录与签到也返回此结构（ResultCode 0 为成功）
 */
public class UserInfoResponse extends BaseResponse {
	public int Id;
	public String Nickname;
	public String Avatar;
	public String AccessKey;
	public boolean HasCheckin; //今天是否已签到
	public int UnreadPrivateMessageCount;
	public int UnreadSystemMessageCount;
	public int Point; //积分
	public int Level;
	public int Gold; //钞票
	public int Gender; //1 男
}
