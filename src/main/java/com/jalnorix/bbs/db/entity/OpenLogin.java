/*
 * UserConnection.socialLogin posts these fields one-for-one as form parameters to the open-login
 * path.
 */
package com.jalnorix.bbs.db.entity;

/**
 * 第三方登录信息
 */
public class OpenLogin {
	public String Channel;
	public String ChannelId;
	public String Token1;
	public String ExpireTime;
}
