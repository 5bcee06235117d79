package com.valrerel.app.json;

/**
 * 当前用户信息
 */
public class UserInfo {
	public int UserId;
	public ProfileInfo Profile = new ProfileInfo();

	public static class ProfileInfo {
		public String Avatar;
	}
}
