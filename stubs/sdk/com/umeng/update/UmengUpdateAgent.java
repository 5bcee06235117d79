/*
 * Stand-in for the Umeng update SDK (not served by any registry). update() asks the update server
 * (the stand-in server answers update.umeng.example) for the newest version and compares it with
 * this app's versionCode: newer is "update found", anything else "no update". Like the SDK it checks
 * only on wifi unless told otherwise, and a failed or slow request is reported as a timeout.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UmengUpdateAgent {
    static final String CHECK_URL = "http://update.umeng.example/api/check_update?package=%s&version_code=%d";

    /**
     * No setter changes this in the stub, so checks stay wifi-only, while the SDK offers
     * setUpdateOnlyWifi(false) to check on any network.
     */
    static boolean updateOnlyWifi = true;
    static boolean updateAutoPopup = true;
    static UmengUpdateListener updateListener;

    public static void setDefault() {
        updateOnlyWifi = true;
        updateAutoPopup = true;
        updateListener = null;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(final Context context) {
        final UmengUpdateListener listener = updateListener;
        final boolean autoPopup = updateAutoPopup;
        final Handler handler = new Handler(Looper.getMainLooper());
        if (updateOnlyWifi && !onWifi(context)) {
            deliver(handler, context, listener, autoPopup, 2, null);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                int status = 3;
                UpdateResponse response = null;
                try {
                    int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    HttpURLConnection conn = (HttpURLConnection) new URL(String.format(CHECK_URL,
                            URLEncoder.encode(context.getPackageName(), "UTF-8"), current)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
                    try {
                        response = new Gson().fromJson(in, UpdateResponse.class);
                    } finally {
                        in.close();
                    }
                    status = response != null && response.versionCode > current ? 0 : 1;
                } catch (Exception e) {
                    status = 3;
                }
                deliver(handler, context, listener, autoPopup, status, status == 0 ? response : null);
            }
        }.start();
    }

    static boolean onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static void deliver(Handler handler, final Context context, final UmengUpdateListener listener,
                        final boolean autoPopup, final int status, final UpdateResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onUpdateReturned(status, response);
                if (autoPopup && status == 0) showUpdateDialog(context, response);
            }
        });
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button opens path in whatever app views it, while the SDK downloads
                        // the package itself through its own download service.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.path));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
