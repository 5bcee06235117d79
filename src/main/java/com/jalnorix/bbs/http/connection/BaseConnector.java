package com.jalnorix.bbs.http.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.StringUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

/**
 * 封装线程网络请求
 */
public abstract class BaseConnector {

    protected final String tag = "网络访问";
    protected String dk;
    protected String ak;
    protected Context context;

    public BaseConnector(Context context) {
        this.context = context;
        dk = AppConstants.DeviceKey;
        ak = AppConstants.AccessKey;
    }

    /**
     * 将URL中的第一个占位符替换为参数
     */
    private String setApiParam(String url, String param) {
        // Turning every %d into %s lets numeric and string placeholders be filled the same way,
        // since callers already pass each value as text.
        url = url.replace("%d", "%s");
        int index = 0;
        if (url.indexOf("%s") != -1) {
            index = url.indexOf("%s");
        } else {
            new Exception("字符串格式转换错误");
        }
        String head = url.substring(0, index);
        // Skipping two characters after index drops the "%s" itself; e.g. "/Post/%s" with "7"
        // gives head "/Post/", last "" and "/Post/7".
        String last = url.substring(index + 2, url.length());
        url = head + param + last;
        return url;
    }

    /**
     * GET异步请求网络
     */
    public void AsyncGet(final String url, Class<?> classzz, ConnectionCallback callback) {
        // An empty cache name means the reply is never written to a file.
        AsyncGet(url, "", classzz, callback);
    }

    /**
     * GET异步请求网络
     */
    public void AsyncGet(final String url, final String cacheName, final Class<?> classzz, final ConnectionCallback callback) {
        AsyncRequest(new AsyncIncident() {

            @Override
            public Object incident() {
                Object data = null;
                WebRequest2 wr = new WebRequest2(url);
                byte[] bs = wr.SyncGet();
                if (bs != null) {
                    UiUtils.log(tag, "请求结果：" + new String(bs));
                    // The raw reply is cached even when classzz is null and nothing gets parsed.
                    if (!StringUtils.isEmpty(cacheName)) {
                        FileUtils.saveDataToFile(context, cacheName, new String(bs));
                    }
                    if (classzz != null)
                        data = FileUtils.ReadFromJsonData(bs, classzz);
                }
                return data;
            }
        }, callback);
    }

    /**
     * 异步请求方法
     */
    public void AsyncRequest(final AsyncIncident incident, final ConnectionCallback callback) {
        // The no-argument Handler is bound to the calling thread's looper, so callback.result runs
        // there, not on the worker; a null callback still lets the request run but drops its
        // result.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (callback != null)
                    callback.result(msg.obj);
            }
        };

        // Each call starts its own thread, so requests issued back to back run concurrently and
        // their callbacks may arrive in any order.
        new Thread() {
            public void run() {
                Object data = incident.incident();
                Message message = new Message();
                message.obj = data;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 调用本地的API接口
     */
    public String formatApiUrl(String api, Object... params) {
        String url = api;
        for (int i = 0; params != null && i < params.length; i++) {
            url = setApiParam(url, params[i] + "");
        }
        // Example: "/Forum/%s" with "12" becomes "/Forum/12?dk=...&ak=..."; a template that
        // already holds "?" gets "&dk=..." appended instead.
        url += url.indexOf("?") == -1 ? "?" : "&";
        String param = "dk=" + dk + "&ak=" + ak;
        url += param;
        if (url.indexOf("http://") == -1) {
            url = AppConstants.ACCESS_LINK + url;
        }
        UiUtils.log(tag, "请求URL：" + url);
        return url;
    }

    /**
     * 调用TQ接口
     */
    public String formatApiUrlFromTqApi(String api, Object... params) {
        String url = api;

        // The "/dk/" swap stands alone, but the next three checks form one chain, so at most one
        // of "/dk?", "/ak?" or "/ak" is replaced.
        if (url.indexOf("/dk/") != -1)
            url = url.replace("/dk/", "/" + dk + "/");
        if (url.indexOf("/dk?") != -1)
            url = url.replace("/dk?", "/" + dk + "?");
        else if (url.indexOf("/ak?") != -1)
            url = url.replace("/ak?", "/" + ak + "?");
        else if (url.indexOf("/ak") != -1)
            url = url.replace("/ak", "/" + ak);

        if (url.indexOf("&channel=") != -1)
            url = url.replaceFirst("&channel=", "&channel=" + AppConstants.CHANNEL_NAME);

        for (int i = 0; params != null && i < params.length; i++)
            url = setApiParam(url, params[i] + "");

        if (url.indexOf("http://") == -1)
            url = AppConstants.ACCESS_LINK_TQ + url;

        UiUtils.log(tag, "请求URL：" + url);
        return url;
    }
}
