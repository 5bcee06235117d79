package com.jalnorix.bbs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.adapter.FaceGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：点击表情把对应名称（显示为图片）插入输入框
 */
public class ExpressionLayout extends LinearLayout {

	private EditText editText;
	private List<Integer> faces = new ArrayList<Integer>();
	private String[] names;

	public ExpressionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		names = context.getResources().getStringArray(R.array.expression_names);
		for (int i = 1; i <= 81; i++) {
			try {
				faces.add(R.drawable.class.getDeclaredField(String.format("f_%03d", i)).getInt(null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(new FaceGridViewAdapter(faces, context));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				insert(position);
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setInputEditText(EditText editText) {
		this.editText = editText;
	}

	final void insert(int position) {
		if (editText == null || position >= names.length) {
			return;
		}
		SpannableString span = new SpannableString(names[position]);
		Drawable d = getResources().getDrawable(faces.get(position));
		int size = (int) editText.getTextSize();
		d.setBounds(0, 0, size, size);
		span.setSpan(new ImageSpan(d), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int start = Math.max(editText.getSelectionStart(), 0);
		editText.getText().insert(start, span);
	}
}
