/*
 * Fills an editable box with the share_app_text string, formatted with the intent's
 * create_screen_name extra, and sends whatever the user leaves in it to the system share chooser
 * as plain text. Both the close and the send buttons finish the activity.
 */
package com.valrerel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * 分享: an editable share text about the app named in "create_screen_name" ("share_type" 101 is a
 * related app), sent to the system share chooser.
 */
public class ShareToActivity extends BaseActivity2 {

	EditText shareEditer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareto);
		shareEditer = (EditText) findViewById(R.id.share_editer);
		shareEditer.setText(getString(R.string.share_app_text, getIntent().getStringExtra("create_screen_name")));
		findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shareEditer.getText().toString());
				startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
				// Finishing right after starting the chooser leaves the chooser on top and removes
				// this screen from the back stack.
				finish();
			}
		});
	}
}
