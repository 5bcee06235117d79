/*
 * Inflates the article layout and wires the back, share and comment buttons. It then fetches the
 * JSON at the intent's url off the main thread and parses it with Gson into an ArticleInfo. On
 * success, article is set and the title, the author and time line and the HTML body are shown. On
 * any failure a toast appears and article stays null, so share and comment do nothing until a load
 * has succeeded.
 */
package com.valrerel.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrerel.app.json.ArticleInfo;
import com.valrerel.app.net.ApiConnector;

/**
 * 文章页面: loads the article of the "url" extra (the post API) and shows it; share and comments
 * act on the loaded article.
 */
public class ArticleActivity2 extends BaseActivity2 {
	ArticleInfo article;
	TextView title;
	TextView info;
	WebView content;
	View loadview;
	View actions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		title = (TextView) findViewById(R.id.article_title);
		info = (TextView) findViewById(R.id.article_info);
		content = (WebView) findViewById(R.id.article_content);
		loadview = findViewById(R.id.loading);
		actions = findViewById(R.id.article_actions);
		findViewById(R.id.article_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.article_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article != null) UMeng_Share(article);
			}
		});
		findViewById(R.id.article_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article == null) return;
				Intent intent = new Intent(ArticleActivity2.this, CommentActivity.class);
				// The numeric id is turned into a String because CommentActivity reads this extra
				// with getStringExtra.
				intent.putExtra("targetId", String.valueOf(article.id));
				startActivity(intent);
			}
		});
		LoadArticle(getIntent().getStringExtra("url"));
	}

	final void LoadArticle(final String url) {
		// The loading view is shown before the task starts and hidden in onPostExecute whatever
		// the result.
		loadview.setVisibility(View.VISIBLE);
		new AsyncTask<Void, Void, ArticleInfo>() {
			@Override
			protected ArticleInfo doInBackground(Void... params) {
				try {
					// Any exception (network, encoding or JSON) is printed and becomes null, which
					// onPostExecute reports as a failure.
					return new Gson().fromJson(new String(ApiConnector.get(url), "UTF-8"), ArticleInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(ArticleInfo result) {
				loadview.setVisibility(View.GONE);
				if (result == null) {
					DisplayToast(getString(R.string.article_load_failed));
					return;
				}
				article = result;
				title.setText(result.title);
				info.setText(result.author + "  " + result.posttime);
				// The article's own url is the base URL, so relative links and images in the HTML
				// resolve against it.
				content.loadDataWithBaseURL(result.url, result.content, "text/html", "utf-8", null);
			}
		}.execute();
	}
}
