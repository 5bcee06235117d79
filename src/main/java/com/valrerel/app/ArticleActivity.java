/*
 * Runs after the parent's onCreate, which inflates the views used here. The title extra shows
 * until the asynchronous load replaces it, and the actions bar follows the boolean extra.
 */
package com.valrerel.app;

import android.os.Bundle;
import android.view.View;

/**
 * 文章: the article page opened from search rows; shows the "title" extra until the article is
 * loaded, and the share/comment actions only when "isShowLikeFavorite" is set.
 */
public class ArticleActivity extends ArticleActivity2 {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("title"));
		actions.setVisibility(getIntent().getBooleanExtra("isShowLikeFavorite", false) ? View.VISIBLE : View.GONE);
	}
}
