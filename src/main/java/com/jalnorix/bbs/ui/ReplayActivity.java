/*
 * Reply screen for one floor. The Replay to answer arrives as the intent extra "comment", its
 * author is shown as the target, and the header's right button sends the trimmed text. A non-empty
 * reply goes to ReplayConnector under that floor's id while a loading dialog shows. When the
 * response carries a Result, the activity returns RESULT_OK and closes; otherwise it shows a
 * failure toast and stays open.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.ReplayConnector;
import com.jalnorix.bbs.http.response.ReplayResponse;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/**
 * 回复某一楼层，发送成功后返回 RESULT_OK
 */
public class ReplayActivity extends BaseActivity {

	private Replay comment;
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replay);
		// The extra and its Author must be non-null, since onCreate reads comment.Author.Nickname
		// right after.
		comment = (Replay) getIntent().getSerializableExtra("comment");
		et_content = (EditText) findViewById(R.id.et_content);
		((TextView) findViewById(R.id.tv_replay_to)).setText("回复 @" + comment.Author.Nickname);
		MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
		header.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		header.setBtnRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doReplay();
			}
		});
	}

	private void doReplay() {
		String content = et_content.getText().toString().trim();
		if (content.length() == 0) {
			UiUtils.toast(context, "回复内容不能为空");
			return;
		}
		Loading.showLoading(context);
		new ReplayConnector(getApplicationContext()).putReplay(comment.Id, content, "", new ConnectionCallback() {
			@Override
			public void result(Object o) {
				// Dismissed first, so the dialog closes whether or not the reply succeeded.
				Loading.dismissLoading();
				ReplayResponse r = (ReplayResponse) o;
				if (r != null && r.Result != null) {
					UiUtils.toast(context, "回复成功！！");
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					UiUtils.toast(context, "回复失败");
				}
			}
		});
	}
}
