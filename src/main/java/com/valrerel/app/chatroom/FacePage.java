/*
 * Builds one grid page of faces and converts face texts into images. Face i pairs the i-th string
 * of expression_names with the drawable named f_ plus i+1 in three digits, so the array and the
 * drawables must stay in the same order. createView shows this page's slice of that table and, on
 * a tap, inserts the face's text covered by an image span at the reply box cursor. toFaceText
 * applies the same spans to every occurrence of each name in a message.
 */
package com.valrerel.app.chatroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.valrerel.app.R;

/**
 * 一页表情: faces f_001.. with the texts of expression_names, PAGE_SIZE to a page. A tap inserts
 * the face's text, shown as its image, at the cursor. The same table turns message texts back
 * into images.
 */
class FacePage {
	static final int PAGE_SIZE = 27;
	final Context context;
	final EditText replyEdit;
	final int pageIndex;

	FacePage(Context context, EditText replyEdit, int pageIndex) {
		this.context = context;
		this.replyEdit = replyEdit;
		this.pageIndex = pageIndex;
	}

	static String[] names(Context context) {
		return context.getResources().getStringArray(R.array.expression_names);
	}

	static int drawableId(Context context, int index) {
		// The index is zero-based while the names are one-based: index 0 looks up f_001 and index
		// 26 looks up f_027. An unknown name makes getIdentifier return 0.
		return context.getResources().getIdentifier(String.format("f_%03d", index + 1), "drawable", context.getPackageName());
	}

	static void setFace(Context context, Spannable text, int index, int start, int end) {
		Drawable d = context.getResources().getDrawable(drawableId(context, index));
		// 24dp converted to pixels, for example 48 on a screen with density 2.0, so faces keep the
		// same physical size on any screen.
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		d.setBounds(0, 0, size, size);
		text.setSpan(new ImageSpan(d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** 将消息文本中的表情文字显示为表情图片 */
	static CharSequence toFaceText(Context context, String text) {
		if (text == null) return "";
		SpannableString s = new SpannableString(text);
		String[] names = names(context);
		for (int i = 0; i < names.length; i++) {
			// Each search resumes after the end of the previous match, so the matches of one name
			// never overlap.
			for (int at = text.indexOf(names[i]); at >= 0; at = text.indexOf(names[i], at + names[i].length())) {
				setFace(context, s, i, at, at + names[i].length());
			}
		}
		return s;
	}

	View createView() {
		final String[] names = names(context);
		final int first = pageIndex * PAGE_SIZE;
		// Pages past the end get zero cells, and the last page may be partial: with 60 names, page
		// 2 starts at 54 and holds 6.
		final int count = Math.max(0, Math.min(PAGE_SIZE, names.length - first));
		GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.center_chat_chatroom_faceview, null);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public Object getItem(int position) {
				return names[first + position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.center_chat_chatroom_faceview_item, parent, false);
				((ImageView) convertView).setImageResource(drawableId(context, first + position));
				return convertView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = names[first + position];
				SpannableString face = new SpannableString(name);
				setFace(context, face, first + position, 0, name.length());
				// With no selection, getSelectionStart gives -1, which is clamped so the face goes
				// in at the start.
				int at = Math.max(0, replyEdit.getSelectionStart());
				replyEdit.getText().insert(at, face);
			}
		});
		return grid;
	}
}
