/*
 * Wraps a User profile that is created at construction, so Profile starts out non-null.
 */
package com.jalnorix.bbs.db.entity;

/**
 * 第三方登录的用户资料
 */
public class UserInfo {
	public User Profile = new User();
}
