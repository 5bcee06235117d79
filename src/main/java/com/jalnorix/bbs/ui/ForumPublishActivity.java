/*
 * Publishing screen for one board: the board id arrives as the intent extra "id" and the user's
 * ForumUserStatus as "data", whose TypesCanPost fills the category spinner. On tap, publish checks
 * the trimmed title and body, maps the spinner position to a type id, and sends the post through
 * PublishConnector behind a loading indicator. A response with Ok set broadcasts a publish-success
 * action and closes the screen; otherwise it shows the server's description or a network message.
 */
package com.jalnorix.bbs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.ForumUserStatus;
import com.jalnorix.bbs.db.entity.PostType;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.PublishConnector;
import com.jalnorix.bbs.http.response.ResultResponse;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖：选择可用的分类，填写标题和内容
 */
public class ForumPublishActivity extends BaseActivity {

	String id;
	List<PostType> types = new ArrayList<PostType>();
	Spinner spinner;
	EditText et_title;
	EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		id = getIntent().getStringExtra("id");
		ForumUserStatus status = (ForumUserStatus) getIntent().getSerializableExtra("data");
		// Without a status or a types list, types stays empty, so the spinner shows nothing and
		// typeId falls back to 0.
		if (status != null && status.TypesCanPost != null) {
			types = status.TypesCanPost;
		}
		MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
		header.setTitleText("发帖");
		header.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Names are added in the same order as types, so a spinner position indexes types
		// directly.
		List<String> names = new ArrayList<String>();
		for (PostType type : types) {
			names.add(type.Name);
		}
		spinner = (Spinner) findViewById(R.id.spinner_type);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	final void publish() {
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		if (StringUtils.isEmpty(title)) {
			UiUtils.toast(context, "标题不能为空");
			return;
		}
		if (StringUtils.isEmpty(content)) {
			UiUtils.toast(context, "内容不能为空");
			return;
		}
		int position = spinner.getSelectedItemPosition();
		// An empty spinner reports position -1, which fails the range check, so 0 is sent;
		// position 1 with three types sends types.get(1).Id.
		int typeId = position >= 0 && position < types.size() ? types.get(position).Id : 0;
		addLoading();
		new PublishConnector(this).publish(id, typeId, title, content, new ConnectionCallback() {
			@Override
			public void result(Object o) {
				// Removed before the result is checked, so the indicator goes away on failure too.
				removeLoading();
				ResultResponse response = (ResultResponse) o;
				if (response != null && response.Ok) {
					UiUtils.toast(context, "发布成功");
					UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.PublishSuccess");
					finish();
				} else {
					UiUtils.toast(context, response == null ? "网络异常，发布失败" : response.ResultDescripts);
				}
			}
		});
	}
}
