/*
 * Wraps views that must already be in the activity's content, because it looks them up by id when
 * it is built. The send button passes the trimmed text to onPostEvent and the cancel button calls
 * onExtraClick. The activity drives the panel with show, hide, clear and isShowing.
 */
package com.talnelin.heartstoneyp.helper;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.talnelin.heartstoneyp.implement.OnPostEvent;
import com.valrerel.app.R;

/**
 * The danmaku input panel of the player layout: a text field, send (→ onSendClick) and cancel
 * (→ onExtraClick).
 */
public class Helper_PostView {
	private final View layout;
	private final EditText edit;
	private OnPostEvent onPostEvent;

	public Helper_PostView(Activity activity) {
		layout = activity.findViewById(R.id.post_Layout);
		edit = (EditText) activity.findViewById(R.id.edit_Danmaku);
		activity.findViewById(R.id.button_Danmaku_Send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before setOnPostEvent do nothing.
				if (onPostEvent != null) {
					// The text is trimmed, so text made only of spaces arrives as an empty string.
					onPostEvent.onSendClick(edit.getText().toString().trim());
				}
			}
		});
		activity.findViewById(R.id.button_Danmaku_Cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPostEvent != null) {
					onPostEvent.onExtraClick();
				}
			}
		});
	}

	public void setOnPostEvent(OnPostEvent onPostEvent) {
		this.onPostEvent = onPostEvent;
	}

	public boolean isShowing() {
		// INVISIBLE counts as not showing; only VISIBLE does.
		return layout.getVisibility() == View.VISIBLE;
	}

	public void show() {
		layout.setVisibility(View.VISIBLE);
		// Focus moves to the field so typing goes straight into it.
		edit.requestFocus();
	}

	public void hide() {
		layout.setVisibility(View.GONE);
	}

	public void clear() {
		edit.setText("");
	}
}
