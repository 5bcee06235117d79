package com.valrerel.app.data;

import com.google.gson.Gson;
import com.valrerel.app.util.HttpRequestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文章评论列表: the comments of one article (targetId), newest first, as the comment API lists them.
 */
public class CommentData {
	public static final String API_Comment = "http://www.gamehub.example/api/comment/";

	public static class Comment {
		public String author;
		public String content;
		public String posttime;
	}

	final String targetId;
	List<Comment> comments = new ArrayList<Comment>();

	public CommentData(String targetId) {
		this.targetId = targetId;
	}

	/** Runs on a worker thread. A failed load keeps the comments already loaded. */
	public void load() {
		try {
			byte[] data = new HttpRequestClient().getBytes(API_Comment + "?id=" + targetId);
			Comment[] list = new Gson().fromJson(new String(data, "UTF-8"), Comment[].class);
			if (list != null) comments = new ArrayList<Comment>(Arrays.asList(list));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return comments.size();
	}

	public Comment get(int position) {
		return comments.get(position);
	}
}
