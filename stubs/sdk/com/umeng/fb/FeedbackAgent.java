/*
 * Stand-in for the Umeng feedback SDK (not served by any registry). The feedback server is the
 * stand-in server (fb.umeng.example): sync() fetches this device's conversation, and
 * startFeedbackActivity() opens a dialog that shows it and posts a new message.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Keeps this device's feedback conversation in memory, fetches it or posts a message over HTTP on
 * background threads, and applies results on the main looper; startFeedbackActivity only shows an
 * AlertDialog over the given context, unlike the Umeng SDK, which starts its own conversation
 * activity.
 */
public class FeedbackAgent {
    static final String URL_FEEDBACK = "http://fb.umeng.example/api/feedback?device=";

    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    String conversation = "";
    TextView conversationView;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    String device() throws Exception {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return URLEncoder.encode(context.getPackageName() + ":" + id, "UTF-8");
    }

    /** Fetches the conversation (one line a message) in the background. */
    public void sync() {
        new Thread() {
            @Override
            public void run() {
                try {
                    final String text = request(null);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            conversation = text;
                            if (conversationView != null) conversationView.setText(text);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** GET the conversation, or POST one message (content=...) and get the conversation back. */
    String request(String content) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(URL_FEEDBACK + device()).openConnection();
        if (content != null) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out = conn.getOutputStream();
            out.write(("content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
            out.close();
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }

    public void startFeedbackActivity() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        conversationView = new TextView(context);
        conversationView.setText(conversation);
        final EditText input = new EditText(context);
        input.setHint("请输入您的意见");
        layout.addView(conversationView);
        layout.addView(input);
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(layout)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(input.getText().toString());
                    }
                }).setNegativeButton("取消", null).show();
    }

    void send(final String content) {
        if (content.trim().length() == 0) return;
        new Thread() {
            @Override
            public void run() {
                String text = null;
                try {
                    text = request(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) conversation = result;
                        Toast.makeText(context, result != null ? "反馈已发送" : "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }
}
