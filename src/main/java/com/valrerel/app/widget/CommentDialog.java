package com.valrerel.app.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.valrerel.app.data.CommentData;
import com.valrerel.app.util.ApiConstants;
import com.valrerel.app.util.HttpRequestClient;

import java.net.URLEncoder;

/**
 * 发表评论: shown while the comment is posted; on success it sends the comment refresh broadcast.
 */
public class CommentDialog extends ProgressDialog {
	final String targetId;
	final String text;

	public CommentDialog(Context context, String targetId, String text) {
		super(context);
		this.targetId = targetId;
		this.text = text;
		setMessage("正在发表评论…");
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					String body = "id=" + URLEncoder.encode(targetId, "UTF-8") + "&content=" + URLEncoder.encode(text, "UTF-8");
					byte[] reply = new HttpRequestClient().postBytes(CommentData.API_Comment, body.getBytes("UTF-8"),
							"application/x-www-form-urlencoded");
					return JsonParser.parseString(new String(reply, "UTF-8")).getAsJsonObject().get("ok").getAsBoolean();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				dismiss();
				Toast.makeText(getContext(), ok ? "评论发表成功" : "评论发表失败", Toast.LENGTH_SHORT).show();
				if (ok) getContext().sendBroadcast(new Intent(ApiConstants.APP_BroadCast_CommentViewRefresh));
			}
		}.execute();
	}
}
