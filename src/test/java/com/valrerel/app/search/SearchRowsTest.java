/*
 * Checks that SearchAdapter binds a search hit into a row, and that the row's SearchItemHolder
 * opens the hit it currently shows. A plain hit opens ArticleActivity with its url and
 * isShowLikeFavorite set, while a hit with a videourl opens PlayerActivity. A recycled row must
 * switch between the two.
 */
package com.valrerel.app.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talnelin.heartstoneyp.activity.PlayerActivity;
import com.valrerel.app.ArticleActivity;
import com.valrerel.app.R;
import com.valrerel.app.data.SearchData;
import com.valrerel.app.json.ArticleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.ServerTestCase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchRowsTest extends ServerTestCase {

	private static ArticleInfo hit(String title, String url, String videourl) {
		ArticleInfo a = new ArticleInfo();
		a.title = title;
		a.author = "小编";
		a.posttime = "2014-06-28";
		a.url = url;
		a.videourl = videourl;
		// Shown on the row as "评论 5".
		a.comment = 5;
		return a;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void recycledRowShowsAndOpensItsCurrentHit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SearchData data = new SearchData();
		// The empty videourl makes this hit open as an article.
		data.add(hit("新手入门", "http://www.gamehub.example/api/g/post/?n=qg1000", ""));
		data.add(hit("【视频】高分通关路线", "http://www.gamehub.example/api/g/post/?n=qg1005", "http://v.gamehub.example/vid/XNz1005/"));
		SearchAdapter adapter = new SearchAdapter(activity, data);

		// A null convertView makes the adapter build a new row, with its holder as the tag.
		View row = adapter.getView(0, null, null);
		assertEquals("新手入门", text(row, R.id.search_article_title));
		assertEquals("评论 5", text(row, R.id.search_article_comment));
		((SearchItemHolder) row.getTag()).open();
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(data.get(0).url, article.getStringExtra("url"));
		assertTrue(article.getBooleanExtra("isShowLikeFavorite", false));

		// the same view bound to the video hit opens the player instead
		assertSame(row, adapter.getView(1, row, null));
		assertEquals("【视频】高分通关路线", text(row, R.id.search_article_title));
		((SearchItemHolder) row.getTag()).open();
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
	}
}
