/*
 * Shows one forum thread: the main post's title, counts, author and HTML body in a list header,
 * with the paged replies below it, plus voting, replying, reporting and sharing. onCreate reads
 * the thread id, builds the views, and starts two independent loads: the article through
 * ArticleInfoConnector, and the first page of comments through CommentListService. The results
 * come back through callbacks that fill the header (setViewValue) or the shared listComments/page
 * state (MySimpleRequestListener). Replies are written in InputActivity or ReplayActivity, and
 * their results arrive in onActivityResult, which either posts the reply here (doPost) or reloads
 * the comments from page 0. Vote buttons are rebound after each server answer so that the next tap
 * follows the server's state.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.SimpleRequestListener;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.callback.DisposePhotoCallBack;
import com.jalnorix.bbs.http.connection.AgreeConnector;
import com.jalnorix.bbs.http.connection.ArticleInfoConnector;
import com.jalnorix.bbs.http.connection.CommentListConnector;
import com.jalnorix.bbs.http.connection.ReplayConnector;
import com.jalnorix.bbs.http.connection.ReportConnector;
import com.jalnorix.bbs.http.connection.UploadImageConnectior;
import com.jalnorix.bbs.http.response.AgreeResponse;
import com.jalnorix.bbs.http.response.ArticleInfoMainPostResponse;
import com.jalnorix.bbs.http.response.ArticleInfoResponse;
import com.jalnorix.bbs.http.response.CommentListResponse;
import com.jalnorix.bbs.http.response.ReplayResponse;
import com.jalnorix.bbs.http.response.UploadImageResponse;
import com.jalnorix.bbs.http.service.CommentListService;
import com.jalnorix.bbs.ui.adapter.MyFourmReplayAdapter;
import com.jalnorix.bbs.ui.adapter.ReplayCallBack;
import com.jalnorix.bbs.ui.chat.InputActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.lib.share.ShareTools;
import com.jalnorix.lib.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumInfoActivity2 extends BaseActivity implements OnClickListener {

	private LinearLayout layoutHead, layoutInput;
	private TextView et_input, tv_title, tv_viewCount, tv_msgCount, tv_name, tv_time, head_title;
	private Button btn_post;
	private ImageView img_photo, img_expression, img_head;
	ImageView img_agree, img_gag;
	TextView tv_agree, tv_gag;
	PullToRefreshListView listView;
	MyFourmReplayAdapter commentAdapter;
	private ArticleInfoConnector articleCon;
	ArticleInfoResponse articleResponse;
	CommentListService commentService;
	/**
	 * Request type passed to MySimpleRequestListener so onSuccess knows how to parse the response.
	 */
	private final int COMMENTLIST_REQUEST = 2;// 评论
	private CommentListConnector commentCon;
	private WebView webView;
	String id;
	ReplayConnector replayCon;
	/**
	 * Request code for ReplayActivity; a RESULT_OK with this code reloads the comment list from
	 * page 0.
	 */
	private final int DO_COMMENT = 1003;
	private boolean isFromUser;
	List<Replay> listComments;
	/**
	 * page is the index of the next comment page to request: 0 means reload, and it advances only
	 * after a page has arrived.
	 */
	int page = 0, count = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_info2);
		id = getIntent().getStringExtra("id");
		isFromUser = getIntent().getBooleanExtra("isFromUser", false);
		initView();
		addLoading();
		initArticle();

		commentService = new CommentListService(this);
		commentService.setLogFileName("commentService");
		commentService.getCommentList(id, page, new MySimpleRequestListener(COMMENTLIST_REQUEST));

	}

	private void initArticle() {
		// The connector is created once and reused for the retries that setViewValue triggers.
		if (articleCon == null)
			articleCon = new ArticleInfoConnector(context);
		articleCon.getArticleInfo(id, new ConnectionCallback() {

			@Override
			public void result(Object object) {
				// The response is stored even when it is null, and setViewValue handles the null
				// case by retrying.
				articleResponse = (ArticleInfoResponse) object;
				setViewValue(articleResponse);
				if(object!=null){
					removeLoading();					
				}
			}
		});
	}

	private void initView() {
		// The header lives inside the list as a header view, so its children are found on
		// layoutHead rather than on the activity.
		layoutHead = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.forum_info_head, null);
		tv_title = (TextView) layoutHead.findViewById(R.id.tv_titlename);
		tv_viewCount = (TextView) layoutHead.findViewById(R.id.tv_viewCount);
		tv_msgCount = (TextView) layoutHead.findViewById(R.id.tv_msgCount);
		tv_name = (TextView) layoutHead.findViewById(R.id.tv_auto_name);
		tv_time = (TextView) layoutHead.findViewById(R.id.tv_time);
		webView = (WebView) layoutHead.findViewById(R.id.webview);
		tv_agree = (TextView) layoutHead.findViewById(R.id.tv_agree);
		tv_gag = (TextView) layoutHead.findViewById(R.id.tv_gag);
		img_agree = (ImageView) layoutHead.findViewById(R.id.img_agree);
		img_gag = (ImageView) layoutHead.findViewById(R.id.img_gag);
		img_head = (ImageView) layoutHead.findViewById(R.id.img_user_head);
		// 可以存储
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		// 解析js
		webSettings.setJavaScriptEnabled(true);
		// 允许加载网络图片和资源
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUserAgentString(AppConstants.USER_AGENT);
		// Every link tapped inside the post body goes to openWebCenter; returning true keeps the
		// WebView from navigating away from the post.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				com.jalnorix.bbs.util.UiUtils.openWebCenter(context, url);
				return true;
			}
		});
		 layoutHead.findViewById(R.id.tv_replay).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before the article has loaded there is no main post to reply to, so the tap is
				// ignored.
				if (articleResponse == null) {
					return;
				}
				// Builds a minimal reply target for the main post itself (floor 1), so
				// ReplayActivity treats it like any other comment.
				ArticleInfoMainPostResponse m = new ArticleInfoMainPostResponse();
				m.Id = articleResponse.MainPost.Id;
				m.Author = articleResponse.MainPost.Author;
				m.Floor = 1;
				replayClick(m);
			}
		 });
		 // These listeners are replaced by the ones doAgree and doGag install once setViewValue
		 // runs.
		 img_agree.setOnClickListener(this); 
		 img_gag.setOnClickListener(this);
		layoutInput = (LinearLayout) findViewById(R.id.rlayout_bottom);
		et_input = (TextView) findViewById(R.id.et_input);
		head_title = (TextView) findViewById(R.id.home_title);
		img_photo = (ImageView) findViewById(R.id.img_photo);
		img_expression = (ImageView) findViewById(R.id.img_expression);
		btn_post = (Button) findViewById(R.id.btn_post);
		et_input.setOnClickListener(this);
		img_photo.setOnClickListener(this);
		img_expression.setOnClickListener(this);
		btn_post.setOnClickListener(this);
		findViewById(R.id.home_head_back).setOnClickListener(this);
		findViewById(R.id.home_share).setOnClickListener(this);
		// 配置listview
		listComments = new ArrayList<Replay>();
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Only pulling from the bottom is enabled, which loads the next page through
		// onPullUpToRefresh.
		listView.setMode(Mode.PULL_FROM_END);
		// A transparent cache colour hint keeps the list background from being painted with a
		// solid colour while it scrolls.
		listView.getRefreshableView().setCacheColorHint(0);
		// The header must be added before setAdapter on older Android versions, so this order
		// matters.
		listView.getRefreshableView().addHeaderView(layoutHead);
		commentAdapter = new MyFourmReplayAdapter(ForumInfoActivity2.this, listComments, id, new MyReplayCallBack());
		listView.getRefreshableView().setAdapter(commentAdapter);

		listView.setOnRefreshListener(new MyRefresh());

	}

	class MyRefresh implements OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down restarts at page 0, which makes onSuccess replace the list instead of
			// appending to it.
			page = 0;
			commentService.getCommentList(id, page, new MySimpleRequestListener(COMMENTLIST_REQUEST));
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Requests whatever page onSuccess last advanced to, for example page 1 right after
			// the first load.
			commentService.getCommentList(id, page, new MySimpleRequestListener(COMMENTLIST_REQUEST));
		}
	}

	/**
	 * The result comes back to onActivityResult under DO_COMMENT.
	 */
	final void replayClick(Replay comment) {
		Intent intent = new Intent(ForumInfoActivity2.this, ReplayActivity.class);
		intent.putExtra("comment", comment);
		startActivityForResult(intent, DO_COMMENT);
	}

	final void setViewValue(final ArticleInfoResponse info) {
		// A null article means the request failed or the thread is gone. The initial call plus
		// four retries (retryCount 0 to 3) gives five requests in all, and the fifth null toasts
		// and closes the screen.
		if (info == null) {
			// The loading view stays up during retries; it is removed only in initArticle's
			// callback when a response arrives.
			addLoading();
			if(retryCount < 4){
				initArticle();	
				retryCount++;				
			}else{
				com.jalnorix.bbs.util.UiUtils.toast(context, "该帖子已经被管理员删除！");
				finish();
			}
			
		} else {
			// The reply bar is shown only when the server allows replies to this thread.
			if (info.CanReply) {
				layoutInput.setVisibility(View.VISIBLE);
			} else {
				layoutInput.setVisibility(View.GONE);
			}
			tv_title.setText(info.Title);
			tv_viewCount.setText(info.ViewCount + "");
			tv_msgCount.setText(info.ReplyCount + "");

			com.jalnorix.bbs.util.UiUtils.log("null == " + (info.CreatedBy == null));

			ImageLoader.getInstance().displayImage(info.MainPost.Author.Avatar, img_head);
			tv_name.setText(info.MainPost.Author.Nickname);
			// The ISO-style timestamp's "T" separator is replaced with spaces for display.
			tv_time.setText(info.CreateTime.replace("T", "  "));
			tv_agree.setText(info.MainPost.VoteGoodCount + "");
			tv_gag.setText(info.MainPost.VoteBadCount + "");
			img_head.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UserHomeActivity.class);
					intent.putExtra("name", info.MainPost.Author.Nickname);
					intent.putExtra("userid", info.MainPost.Author.Id);
					context.startActivity(intent);
				}
			});
			String html = "<html><head><link href=\"file:///android_asset/app.css\" rel=\"stylesheet\"></head><body>";
			// articleResponse is the same object as info here, because initArticle assigns it just
			// before calling this method.
			html += articleResponse.MainPost.Body;
			html += "</body></html>";
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			webView.setVisibility(View.VISIBLE);
			// Draws the vote icons from the user's current votes and installs the tap handlers
			// that send votes.
			doAgree(info.MainPost.Id, info.MainPost.UserVoteGood, img_agree, new AgreeConnectionCallback());
			doGag(info.MainPost.Id, info.MainPost.UserVoteBad, img_gag, new AgreeConnectionCallback());
		}

	}

	private int retryCount = 0;

	/**
	 * type tells InputActivity which input to open: 0 from the text field, 1 from the photo
	 * button, 2 from the expression button. The result returns under request code 1201.
	 */
	private void showInput(int type) {
		Intent i = new Intent(this, InputActivity.class);
		i.putExtra("type", type);
		startActivityForResult(i, 1201);
		// Passing 0, 0 removes the transition animation, so the input screen appears at once.
		overridePendingTransition(0, 0);
	}

	/**
	 * Posts a top-level reply to thread id. With images, they are first processed, then uploaded,
	 * and the uploaded ids are sent with the text; without images the text is sent with an empty
	 * id string. Loading is dismissed in every result path.
	 */
	private void doPost(final String content, final ArrayList<String> images) {
		if (replayCon == null)
			replayCon = new ReplayConnector(getApplicationContext());
		// This loading dialog is separate from the addLoading view used for page loads.
		Loading.showLoading(context);
		String imgs[] = new String[images.size()];
		for (int i = 0; i < images.size(); i++) {
			imgs[i] = images.get(i);
		}
		if (images.size() > 0) {
			UiUtils.disposePhoto(imgs, new DisposePhotoCallBack() {
				@Override
				public void disposeFinish(String[] images) {
					UploadImageConnectior upload = new UploadImageConnectior(context);
					upload.uploadImages(id, images, new ConnectionCallback() {

						@Override
						public void result(Object o) {
							if (o == null) {
								Loading.dismissLoading();
								com.jalnorix.bbs.util.UiUtils.toast(context, "评论失败");
								return;
							}
							UploadImageResponse response = (UploadImageResponse) o;
							String imgs = "";
							// Joins the uploaded ids with commas and no trailing comma; for
							// example, ids a, b and c give "a,b,c".
							for (int i = 0; i < response.List.size(); i++) {
								if (i == response.List.size() - 1) {
									imgs += response.List.get(i).Id;
								} else {
									imgs += response.List.get(i).Id + ",";
								}
							}
							com.jalnorix.bbs.util.UiUtils.log("imgs --- " + imgs);
							replayCon.putReplay(id, content, imgs, new ConnectionCallback() {
								@Override
								public void result(Object o) {
									Loading.dismissLoading();
									ReplayResponse c = (ReplayResponse) o;
									if (c != null && c.Result != null) {
										com.jalnorix.bbs.util.UiUtils.toast(context, "回复成功！！");
										// The new reply is added at the end of the local list, so
										// the comments are not reloaded.
										listComments.add(c.Result);
										commentAdapter.setList(listComments, false);
										commentAdapter.notifyDataSetChanged();
									} else {
										com.jalnorix.bbs.util.UiUtils.toast(context, "评论失败");
									}

								}
							});
						}
					});
				}
			});
		} else {
			replayCon.putReplay(id, content, "", new ConnectionCallback() {
				@Override
				public void result(Object o) {
					Loading.dismissLoading();
					ReplayResponse c = (ReplayResponse) o;
					if (c != null && c.Result != null) {
						com.jalnorix.bbs.util.UiUtils.toast(context, "回复成功！！");
						listComments.add(c.Result);
						commentAdapter.setList(listComments, false);
						commentAdapter.notifyDataSetChanged();
						// Scrolls to the end of the list, where the new reply was added.
						listView.getRefreshableView().setSelection(commentAdapter.getCount());
					} else {
						com.jalnorix.bbs.util.UiUtils.toast(context, "评论失败");
					}

				}
			});

		}
		// Runs as soon as the requests are started, before any of their callbacks.
		com.jalnorix.bbs.util.UiUtils.log("回复");
	}

	/**
	 * Shared listener for CommentListService requests; type selects how onSuccess reads the
	 * response.
	 */
	class MySimpleRequestListener extends SimpleRequestListener {
		int type;

		public MySimpleRequestListener(int type) {
			this.type = type;
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs whatever the outcome, so the pull indicator and loading view are cleared even
			// when a request fails.
			listView.onRefreshComplete();
			removeLoading();
		}

		@Override
		public void onSuccess(Object o) {
			super.onSuccess(o);
			switch (type) {

			case COMMENTLIST_REQUEST:
				// 评论列表
				CommentListResponse r = (CommentListResponse) o;

				if (r != null && r.List != null) {
					// Later pages are appended. page advances only when the page had items, so an
					// empty page leaves it unchanged and the next pull asks for the same page
					// again.
					if (page != 0) {
						listComments.addAll(r.List);
						if (r.List.size() != 0) {
							page++;
						}
					} else {
						// On page 0 the server's list replaces the local one, so the adapter is
						// given the new reference through setList below. For example, the first
						// load sets page to 1, and the next pull-up requests page 1.
						listComments = r.List;
						page++;
					}
					commentAdapter.setList(listComments, true);
					commentAdapter.notifyDataSetChanged();
					com.jalnorix.bbs.util.UiUtils.logToSdCard(r);
					listView.onRefreshComplete();
				}

			}

		}

	}

	/**
	 * Passes the adapter's item events on to the activity's popup, reply and report handlers.
	 */
	class MyReplayCallBack implements ReplayCallBack {
		@Override
		public void replayClick(int position, View view, Replay replay) {
			showPop(view, replay);
		}

		public void replayClick(Replay comment) {
			ForumInfoActivity2.this.replayClick(comment);
		}

		public void showPop(View v, Replay comment) {
			ForumInfoActivity2.this.showPop(v, comment);

		}

		public void reportClick(String id) {
			ForumInfoActivity2.this.reportClick(id);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post:
			// 发帖
			com.jalnorix.bbs.util.UiUtils.toast(getApplicationContext(), "评论不能为空");
			break;
		case R.id.img_photo:
			// The vote cases below only rebind the icons through doAgree or doGag, and they do
			// nothing until the article has loaded.
			showInput(1);
			break;
		case R.id.home_head_back:
			finish();
			break;
		case R.id.home_share:
			if (articleResponse != null && articleResponse.ShareInfo != null)
				ShareTools.openShare(ForumInfoActivity2.this, articleResponse.ShareInfo);
			break;
		case R.id.et_input:
			showInput(0);
			break;
		case R.id.img_expression:
			showInput(2);
			break;
		case R.id.img_agree:
			if (articleResponse != null) {
				doAgree(articleResponse.MainPost.Id, articleResponse.MainPost.UserVoteGood, img_agree,
						new AgreeConnectionCallback());
			}
			break;
		case R.id.img_gag:
			if (articleResponse != null) {
				doGag(articleResponse.MainPost.Id, articleResponse.MainPost.UserVoteBad, img_gag,
						new AgreeConnectionCallback());
			}
			break;
		default:
			break;
		}
	}

	AgreeConnector agreeCon;

	// 投票值：1 赞同，2 踩，0 取消
	public void doAgree(final String id, final boolean isUserVoteGood, final View agreeImg, final AgreeCallback callback) {

		if (agreeCon == null)
			agreeCon = new AgreeConnector(context);
		// The icon shows the user's current vote. The tap handler captures that state, so every
		// server answer must call this method again to rebind the handler.
		agreeImg.setBackgroundResource(isUserVoteGood ? R.drawable.icon_is_agree : R.drawable.icon_agree);
		agreeImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!AppConstants.isLogined) {
					com.jalnorix.bbs.util.UiUtils.gotoLoginActivity(context);
					return;
				}
				// The icon flips at once, before the server answers; AgreeConnectionCallback then
				// sets the final icons from the response. For example, if the user has already
				// voted good, a tap sends "0", the icon turns neutral, and a reply with vote 0
				// clears both icons.
				agreeImg.setBackgroundResource(isUserVoteGood ? R.drawable.icon_agree : R.drawable.icon_is_agree);
				agreeCon.doAgree(id, isUserVoteGood ? "0" : "1", new ConnectionCallback() {

					@Override
					public void result(Object object) {
						callback.Result((AgreeResponse) object);
					}
				});
			}
		});
	}

	/**
	 * Same as doAgree for the down vote. It sends "2" to vote down or "0" to withdraw a down vote,
	 * through the same connector.
	 */
	public void doGag(final String id, final boolean isUserVoteBad, final View agreeImg, final AgreeCallback callback) {
		if (agreeCon == null)
			agreeCon = new AgreeConnector(context);
		agreeImg.setBackgroundResource(isUserVoteBad ? R.drawable.icon_is_down : R.drawable.icon_down);
		agreeImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!AppConstants.isLogined) {
					com.jalnorix.bbs.util.UiUtils.gotoLoginActivity(context);
					return;
				}
				agreeImg.setBackgroundResource(isUserVoteBad ? R.drawable.icon_down : R.drawable.icon_is_down);
				agreeCon.doAgree(id, isUserVoteBad ? "0" : "2", new ConnectionCallback() {

					@Override
					public void result(Object object) {
						callback.Result((AgreeResponse) object);
					}
				});
			}
		});
	}

	public interface AgreeCallback {
		void Result(AgreeResponse response);
	}

	/**
	 * Applies a vote response to both buttons, since voting one way clears the other. Negative
	 * counts are shown as 0.
	 */
	class AgreeConnectionCallback implements AgreeCallback {

		@Override
		public void Result(AgreeResponse o) {
			// A null response leaves the optimistic icon from the tap in place, and the handlers
			// keep their old state.
			if (o == null)
				return;
			int type = o.vote;
			if (type == 0) {
				img_agree.setBackgroundResource(R.drawable.icon_agree);
				img_gag.setBackgroundResource(R.drawable.icon_down);
				tv_agree.setText((o.goodVoteCount >= 0 ? o.goodVoteCount : 0) + "");
				tv_gag.setText((o.badVoteCount >= 0 ? o.badVoteCount : 0) + "");
			} else if (type == 1) {
				img_agree.setBackgroundResource(R.drawable.icon_is_agree);
				img_gag.setBackgroundResource(R.drawable.icon_down);
				tv_agree.setText((o.goodVoteCount >= 0 ? o.goodVoteCount : 0) + "");
				tv_gag.setText((o.badVoteCount >= 0 ? o.badVoteCount : 0) + "");
			} else if (type == 2) {
				img_gag.setBackgroundResource(R.drawable.icon_is_down);
				img_agree.setBackgroundResource(R.drawable.icon_agree);
				tv_agree.setText((o.goodVoteCount >= 0 ? o.goodVoteCount : 0) + "");
				tv_gag.setText((o.badVoteCount >= 0 ? o.badVoteCount : 0) + "");
			}
			// 下一次点击按服务器的结果（再点一次取消）
			articleResponse.MainPost.UserVoteGood = type == 1;
			articleResponse.MainPost.UserVoteBad = type == 2;
			// Passing this object as the callback keeps the rebinding going after every later
			// vote.
			doAgree(articleResponse.MainPost.Id, type == 1, img_agree, this);
			doGag(articleResponse.MainPost.Id, type == 2, img_gag, this);
		}
	}

	public void finished() {
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		com.jalnorix.bbs.util.UiUtils.log("回帖 --- " + requestCode);
		// Cancelled results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case DO_COMMENT:
				// 回帖
				page = 0;
				commentService.getCommentList(id, page, new MySimpleRequestListener(COMMENTLIST_REQUEST));
				break;
			case 1201:
				// 评论
				if (data != null) {
					// content and images are what InputActivity returns; doPost reads
					// images.size(), so a list is expected with every result.
					String content = data.getStringExtra("content");
					ArrayList<String> images = data.getStringArrayListExtra("images");
					doPost(content, images);
				}
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	PopupWindow window;

	/**
	 * Shows a report/reply menu beside the tapped comment view. The window field keeps it so that
	 * the back key and the menu items can close it.
	 */
	final void showPop(View v, final Replay comment) {
		View view = View.inflate(context, R.layout.pop_comment_view, null);

		/** 举报 */
		View layout_report = view.findViewById(R.id.layout_report);
		layout_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				reportClick(comment.Id);
			}
		});

		/** 回复 */
		View layout_replay = view.findViewById(R.id.layout_replay);
		layout_replay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				replayClick(comment);
				window.dismiss();
			}
		});

		window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// A transparent background drawable together with setFocusable(true) lets touches outside
		// the popup and the back key dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);
		int windowPos[] = new int[2];
		v.getLocationInWindow(windowPos);
		int xoff = com.jalnorix.bbs.util.UiUtils.Dp2Px(context, 40);
		// Places the popup 40dp in from the window's right edge and 2dp below the top of the
		// tapped view, whose window position was just read.
		int yoff = windowPos[1] + com.jalnorix.bbs.util.UiUtils.Dp2Px(context, 2);
		window.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, xoff, yoff);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
		alphaAnimation.setDuration(200);
		// The menu slides in from one of its own widths to the right over 100ms while it fades
		// from half to full opacity over 200ms. AnimationSet(false) lets each animation keep its
		// own interpolator.
		TranslateAnimation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		an.setDuration(100);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(alphaAnimation);
		set.addAnimation(an);
		view.startAnimation(set);
	}

	@Override
	public void onBackPressed() {
		// An open popup is closed first, so the first back press does not leave the screen.
		if (window != null && window.isShowing()) {
			window.dismiss();
			return;
		}
		super.onBackPressed();
	}

	protected void windowDismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
			// Also clears the reference, unlike onBackPressed, which leaves window set after
			// dismissing it.
			window = null;
		}
	}

	public void reportClick(String commentid) {
		// A new connector is made for each report. A null result counts as failure and any other
		// result counts as success.
		new ReportConnector(getApplicationContext()).doReport(commentid, new ConnectionCallback() {

			@Override
			public void result(Object object) {
				if (object == null) {
					com.jalnorix.bbs.util.UiUtils.toast(context, "举报失败");
				} else {
					com.jalnorix.bbs.util.UiUtils.log("举报成功");
					com.jalnorix.bbs.util.UiUtils.toast(context, "举报成功！！");
				}
			}
		});
	}
}
