/*
 * Groups the account calls: password and open login, profile fetch and edit, check-in, logout, and
 * a user's topics, replied topics and boards. Form posts go through post, which always decodes as
 * UserInfoResponse, and check-in goes through put; both return null when no body arrives. The
 * current user's profile lives in the USER_CACHE file. getUserinfo requests it under that name,
 * getUserInfoCache reads it back only when it matches the stored access key, and loginOut deletes
 * it.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.Forum;
import com.jalnorix.bbs.db.entity.OpenLogin;
import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.SharedPreferencesUtils;
import com.jalnorix.lib.util.StringUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关网络请求：登录、用户信息、签到、退出
 */
public class UserConnection extends BaseConnector {
    /**
     * 当前登录用户信息的缓存文件
     */
    public static final String USER_CACHE = "forum_user_info";
    public final String API_LOGIN = "/User/Login";
    public final String API_OPEN_LOGIN = "/User/OpenLogin";
    public final String API_USER = "/User";
    public final String API_OTHER_USER = "/User/%d";
    public final String API_CHECK_IN = "/User?a=qd";
    public final String API_LOGIN_OUT = "/User?a=tc";
    public final String API_EDIT = "/User?a=xg";
    public final String API_LUCK = "/Luck";
    /**
     * Takes the user id, then the page; pl=20 fixes twenty items per page, so user 0 and page 2
     * fill in as "/User/0/Topics?page=2&pl=20".
     */
    public final String API_USER_TOPICS = "/User/%d/Topics?page=%d&pl=20";
    public final String API_USER_REPLIED = "/User/%d/Replied?page=%d&pl=20";
    public final String API_USER_FORUMS = "/User/%d/Forums";

    public UserConnection(Context context) {
        super(context);
    }

    /**
     * 自动登录保存的用户信息：缓存属于保存的登录密钥时才返回，否则为null
     */
    public static UserInfoResponse getUserInfoCache(Context context) {
        // A missing key reads as empty, which makes the method return null even when a cache file
        // exists.
        String key = SharedPreferencesUtils.getInstance(context).getConfig("AccessKey", "");
        UserInfoResponse cache = (UserInfoResponse) FileUtils.getCacheData(context, USER_CACHE, UserInfoResponse.class);
        // Ties the cache to the stored key, so a cache left by a different login is ignored.
        return cache != null && !StringUtils.isEmpty(key) && key.equals(cache.AccessKey) ? cache : null;
    }

    /**
     * 试手气页面地址
     */
    public String getLuckUrl() {
        return formatApiUrl(API_LUCK);
    }

    public void Login(String nickname, String pwd, boolean isAuto, ConnectionCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Nickname", nickname);
        params.put("Password", pwd);
        params.put("IsAuto", isAuto);
        // The reply is decoded as UserInfoResponse; its AccessKey is the value getUserInfoCache
        // compares with the stored "AccessKey" config.
        post(formatApiUrl(API_LOGIN), params, callback);
    }

    /**
     * 第三方社交账号登录
     */
    public void socialLogin(OpenLogin openLogin, boolean isAuto, ConnectionCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Channel", openLogin.Channel);
        params.put("ChannelId", openLogin.ChannelId);
        // Fields are copied from OpenLogin unchecked; a null field goes into the map as null.
        params.put("Token1", openLogin.Token1);
        params.put("ExpireTime", openLogin.ExpireTime);
        params.put("IsAuto", isAuto);
        post(formatApiUrl(API_OPEN_LOGIN), params, callback);
    }

    /**
     * 获取当前登录用户的信息，结果写入缓存；立即返回上次缓存的信息
     */
    public UserInfoResponse getUserinfo(ConnectionCallback callback) {
        AsyncGet(formatApiUrl(API_USER), USER_CACHE, UserInfoResponse.class, callback);
        // This is read from the file right away, so it is the previous cache, or null on first
        // use, not this request's result.
        return (UserInfoResponse) FileUtils.getCacheData(context, USER_CACHE, UserInfoResponse.class);
    }

    /**
     * 获取其他用户的信息
     */
    public void getUserinfo(int userid, ConnectionCallback callback) {
        AsyncGet(formatApiUrl(API_OTHER_USER, userid), UserInfoResponse.class, callback);
    }

    /**
     * 每日签到
     */
    public void checkIn(ConnectionCallback callback) {
        // Check-in is a PUT whose reply is decoded as UserInfoResponse, the same shape as login.
        put(formatApiUrl(API_CHECK_IN), UserInfoResponse.class, callback);
    }

    /**
     * 退出登录，同时删除缓存的用户信息
     */
    public void loginOut(ConnectionCallback callback) {
        final String url = formatApiUrl(API_LOGIN_OUT);
        AsyncRequest(new AsyncIncident() {
            @Override
            public Object incident() {
                // Deleted inside the incident before the request is sent, so the cache is gone
                // even if the logout call fails.
                context.deleteFile(USER_CACHE);
                // Unlike the other calls this returns the raw reply bytes undecoded, so the
                // callback receives a byte array or null.
                return new WebRequest2().SyncPut(url);
            }
        }, callback);
    }

    /**
     * 修改昵称和性别
     */
    public void editUserInfo(String nickname, int gender, ConnectionCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Nickname", nickname);
        params.put("Gender", gender);
        post(formatApiUrl(API_EDIT), params, callback);
    }

    /**
     * 用户发表的主题，0为自己
     */
    public void getUserArticles(int userid, int page, ConnectionCallback callback) {
        AsyncGet(formatApiUrl(API_USER_TOPICS, userid, page), ForumInfoListResponse.class, callback);
    }

    /**
     * 用户回复过的主题，0为自己
     */
    public void getUserCommentArticles(int userid, int page, ConnectionCallback callback) {
        AsyncGet(formatApiUrl(API_USER_REPLIED, userid, page), ForumInfoListResponse.class, callback);
    }

    /**
     * 用户入驻的版块，0为自己
     */
    public void getUserForums(int userid, ConnectionCallback callback) {
        // The body is decoded as a bare JSON array of Forum, not as a BaseResponse wrapper.
        AsyncGet(formatApiUrl(API_USER_FORUMS, userid), Forum[].class, callback);
    }

    /**
     * Every form post here decodes as UserInfoResponse, whatever the endpoint.
     */
    private void post(final String url, final Map<String, Object> params, ConnectionCallback callback) {
        AsyncRequest(new AsyncIncident() {
            @Override
            public Object incident() {
                byte[] bs = new WebRequest2().SyncPost(url, params);
                return bs == null ? null : FileUtils.ReadFromJsonData(bs, UserInfoResponse.class);
            }
        }, callback);
    }

    /**
     * Sends a PUT with no parameters and decodes the reply into the given class, or returns null
     * when no body arrives.
     */
    private void put(final String url, final Class<?> classzz, ConnectionCallback callback) {
        AsyncRequest(new AsyncIncident() {
            @Override
            public Object incident() {
                byte[] bs = new WebRequest2().SyncPut(url);
                return bs == null ? null : FileUtils.ReadFromJsonData(bs, classzz);
            }
        }, callback);
    }
}
