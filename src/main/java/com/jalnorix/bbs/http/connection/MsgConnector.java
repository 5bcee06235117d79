/*
 * Issues the message-center requests, each on a background thread through the base class.
 * Contacts, system messages and private message content are GETs parsed into response classes.
 * Marking a system message read (a PUT) and sending a private message (a POST) hand the callback
 * the raw reply text instead. Every URL comes from formatApiUrl, which fills placeholders in order
 * and appends dk and ak.
 */
package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.MessageInfo;
import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.MessageInfoListResponse;
import com.jalnorix.bbs.http.response.SystemMessageListResponse;
import com.jalnorix.bbs.http.response.UserListResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.Jsonable;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

import org.json.JSONObject;

/**
 * 消息中心相关网络请求
 */
public class MsgConnector extends BaseConnector {
    public final String API_GET_CONTACTS = AppConstants.ACCESS_BBS_LINK + "/pmsgapi/privatemsg";//私信
    public final String API_GET_SYSTEM_MSG = AppConstants.ACCESS_LINK_OTHER + "/SystemMessage?pl=%d";//系统消息
    /**
     * Placeholders fill left to right, so fid goes into the first %d and pl into the second, even
     * though fid is a String.
     */
    public final String API_GET_MORE_SYSTEM_MSG = AppConstants.ACCESS_LINK_OTHER + "/SystemMessage?fid=%d&pl=%d";
    /**
     * getPrivateMsgContent fills these four placeholders in order: touserid, clientMsgID,
     * msgCount, getType.
     */
    public final String API_GET_CONTENT = AppConstants.ACCESS_BBS_LINK + "/pmsgapi/privatemsg?touserid=%d&clientMsgID=%d&msgCount=%d&getType=%d";//私信内容
    public final String API_SEND_MSG = AppConstants.ACCESS_BBS_LINK + "/pmsgapi/privatemsg";
    public final String API_MARK_SYS_MSG_READ = AppConstants.ACCESS_LINK_OTHER + "/SystemMessage/%d?a=yd";

    public MsgConnector(Context context) {
        super(context);
    }

    /**
     * GET 请求获取联系人列表
     */
    public void getContacts(ConnectionCallback callback) {

        // With no params the template is left as is and only "?dk=...&ak=..." is appended.
        super.AsyncGet(formatApiUrl(API_GET_CONTACTS), UserListResponse.class, callback);
    }

    /**
     * GET 请求获取系统消息的更多内容
     */
    public void getMoreSystemMsg(String fid, int pl, ConnectionCallback callback) {
        // The URL is built on the caller's thread before AsyncGet starts its worker; the reply is
        // parsed but not cached, because this overload passes an empty cache name.
        String url = formatApiUrl(API_GET_MORE_SYSTEM_MSG, fid, pl);
        super.AsyncGet(url, SystemMessageListResponse.class, callback);
    }

    /**
     * GET 请求获取私信
     */
    public void getPrivateMsgContent(String touserid, int clientMsgID, int msgCount, int getType, ConnectionCallback callback) {
        String url = formatApiUrl(API_GET_CONTENT, touserid, clientMsgID, msgCount, getType);
        super.AsyncGet(url, MessageInfoListResponse.class, callback);
    }

    /**
     * GET 请求获取系统消息
     */
    public void getSystemMsg(int num, ConnectionCallback callback) {
        String url = formatApiUrl(API_GET_SYSTEM_MSG, num);
        super.AsyncGet(url, SystemMessageListResponse.class, callback);
    }

    /**
     * 标记系统消息为已读
     *
     * @param msgId 系统消息ID
     */
    public void markRead(final String msgId, ConnectionCallback callback) {
        super.AsyncRequest(new AsyncIncident() {

            @Override
            public Object incident() {
                // Spaces are stripped after formatting, so any spaces in msgId, dk or ak are
                // removed from the final URL.
                String url = formatApiUrl(API_MARK_SYS_MSG_READ, msgId).replace(" ", "");
                UiUtils.log(tag, "请求URL：" + url);
                try {

                    WebRequest2 request = new WebRequest2();
                    byte[] bs = request.SyncPut(url);
                    if (bs != null) {
                        UiUtils.log(tag, "标记系统消息已读请求结果：" + new String(bs));
                        // The reply is returned as UTF-8 text, not parsed; an encoding failure
                        // lands in the catch below and the callback gets null.
                        return new String(bs, "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, callback);
    }

    /**
     * 发送消息
     *
     * @param message 要发送的消息
     */
    public void postMessage(final MessageInfo message, ConnectionCallback callback) {
        super.AsyncRequest(new AsyncIncident() {

            @Override
            public Object incident() {

                // dk and ak tell the server who sends the message.
                String url = formatApiUrl(API_SEND_MSG);
                UiUtils.log(tag, "请求URL：" + url);
                try {

                    // The anonymous Jsonable supplies the POST body; a failed put is only printed,
                    // so a partly filled object can still be sent.
                    Jsonable body = new Jsonable() {
                        @Override
                        public JSONObject JsonSerialization(JSONObject json) {
                            try {
                                json.put("ToUserID", message.ToUserID);
                                json.put("Body", message.Body);
                                json.put("APP", message.APP);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            //返回json对象，并作为最终提交到服务器的数据
                            return json;
                        }
                    };


                    WebRequest2 request = new WebRequest2();
                    byte[] bs = request.SyncPost(url, body);
                    if (bs != null) {
                        UiUtils.log(tag, "请求结果：" + new String(bs));
                        // Unlike markRead, this decodes the reply with the platform default
                        // charset.
                        return new String(bs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, callback);
    }

}
