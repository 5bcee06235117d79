/*
 * Holds the four text views of one search row, fills them from the article at a given index and
 * opens that article. bind must run before open or openArticle, since both read the article it
 * stores. An article without a video URL opens in ArticleActivity through the adapter's shared
 * intent, whose extras are overwritten on each opening; one with a video URL is handed to
 * Navigator.openVideo.
 */
package com.valrerel.app.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrerel.app.ArticleActivity;
import com.valrerel.app.R;
import com.valrerel.app.util.Navigator;
import com.valrerel.app.util.StringUtils2;
import com.valrerel.app.json.ArticleInfo;

/**
 *  搜索列表视图项容器
 */
public class SearchItemHolder {
	private Context context;
	private ArticleInfo article;
	final SearchAdapter adapter;
	// TextView用于显示数据的子项控件
	private TextView titleView, authorView, dateView, commentView;
	
	public SearchItemHolder(SearchAdapter adapter, Context context, View view){
		this.adapter = adapter;
		this.context = context;
		titleView = (TextView)view.findViewById(R.id.search_article_title);
		authorView = (TextView)view.findViewById(R.id.search_article_author);
		dateView = (TextView)view.findViewById(R.id.search_article_date);
		commentView = (TextView)view.findViewById(R.id.search_article_comment);
	}
	
	public void open(){
		// open always asks for the like and favourite controls to be shown.
		openArticle(true);
	}
	
	/**
	 * 将数据中指定索引的数据及其子项绑定到视图上 
	 */
	public void bind(int index){
		article = adapter.dataSource.get(index);
		titleView.setText(article.title);
		authorView.setText(article.author);
		dateView.setText(article.posttime);
		// The comment count is formatted into the listview_item_comment string resource.
		commentView.setText(context.getResources().getString(R.string.listview_item_comment, article.comment));	
	}
	
	public void openArticle(boolean isShowLikeFavorite) {
		if(StringUtils2.isEmpty(article.videourl)){
			if(adapter.intent == null) adapter.intent = new Intent(context, ArticleActivity.class);
			adapter.intent.putExtra("url", article.url);
			adapter.intent.putExtra("title", article.title);
			adapter.intent.putExtra("isShowLikeFavorite", isShowLikeFavorite);
			context.startActivity(adapter.intent);
		} else Navigator.openVideo(context, article.videourl);
	}

}
