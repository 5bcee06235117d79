package com.jalnorix.lib.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入字数，超出部分截掉并提示
 */
public class ConstraintsTextVatcher implements TextWatcher {

	private Context context;
	private int maxLength;
	private EditText editText;

	public ConstraintsTextVatcher(Context context, int maxLength, EditText editText) {
		this.context = context;
		this.maxLength = maxLength;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
			editText.setSelection(s.length());
			UiUtils.toast(context, "最多只能输入" + maxLength + "个字");
		}
	}
}
