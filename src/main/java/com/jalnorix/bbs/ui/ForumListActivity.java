/*
 * Shows one forum's article list with its header counts, icon, post-type filter tabs, sub-forum
 * strip, and check-in/reside and publish buttons. onCreate shows cached articles first and then
 * starts two requests. ForumInfoConnector fills the header, tabs, sub-forums and button states and
 * keeps the result in the shared response field. ForumInfoListConnector loads article pages
 * through the single callback field. That callback treats page as shared state: at 0 it replaces
 * the list and otherwise appends, so tab switches, header refresh and the publish broadcast all
 * reset page to 0 before requesting.
 */
package com.jalnorix.bbs.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.db.entity.Forum;
import com.jalnorix.bbs.db.entity.PostType;
import com.jalnorix.bbs.http.callback.BroadcastReceiverCallback;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.ForumInfoConnector;
import com.jalnorix.bbs.http.connection.ForumInfoListConnector;
import com.jalnorix.bbs.http.connection.JoinClockConnector;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.bbs.http.response.ForumInfoResponse;
import com.jalnorix.bbs.http.response.JoinClockResponse;
import com.jalnorix.bbs.ui.adapter.MyForumListAdapter;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderLayout;
import com.jalnorix.lib.util.MyBroadCastReceiver;
import com.jalnorix.lib.widget.PullToRefreshView;
import com.jalnorix.lib.widget.PullToRefreshView.OnFooterRefreshListener;
import com.jalnorix.lib.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块讨论列表
 */
public class ForumListActivity extends BaseActivity implements OnClickListener,OnItemClickListener,OnFooterRefreshListener,OnHeaderRefreshListener{

	Context context;
	/**
	 * Next page to request; 0 means the next list result replaces the shown articles instead of
	 * being appended.
	 */
	int page = 0;
	ForumInfoListConnector forumInfoCon;
	/**
	 * Backing list for forumAdapter; the first-page result swaps in a new list, later pages add to
	 * it.
	 */
	List<Article> listArticle = new ArrayList<Article>();
	String id;
	private String title;
	ImageView img_icon;
	private HorizontalScrollView horScrollView;
	private LinearLayout layout;
	PullToRefreshListView listView;
	MyForumListAdapter forumAdapter;
	private Button btn_clock;

	TextView tv_count;
	private TextView tv_shengwang;
	TextView tv_settled;
	private JoinClockConnector joinClockCon;
	private boolean isFromUser = false;
	
	/**
	 * Latest forum info result, null until the first info callback arrives; the click listeners
	 * and initBtnPublish read it, and doSignInOrClock writes its check-in flags back into it.
	 */
	ForumInfoResponse response;
	MyHeaderLayout myHeaderLayout;
	private Button btn_publish;
	Button btn_more;
	HorizontalScrollView horSubForums;
	private LinearLayout layout_sub;
	private MyBroadCastReceiver myBroadCastReceiver;
	private final String Forum_Activity_Id = "4300";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_info);
		// initView must run before setViewListener and initViewData, which use the looked-up
		// views, and forumInfoCon must exist before initViewData reads its cache.
		context = this;
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		isFromUser = getIntent().getBooleanExtra("isFromUser", false);
		forumInfoCon = new ForumInfoListConnector(context, id);
		initView();
		setViewListener();
		initViewData();
		addLoading();
		initForumInfo();
		initBroad();
		// page is 0 here, so the callback will replace the cached list with the first server page.
		forumInfoCon.getForumInfoByPage(page, callback);
		
	}
	
	/**
	 * Sends a reside or check-in request for this forum, with type given by the caller ("rz" or
	 * "dk"), under a loading overlay. The connector is created once and reused for later clicks.
	 */
	final void doSignInOrClock(String type) {
		addLoading();
		if (joinClockCon == null) {
			joinClockCon = new JoinClockConnector(getApplicationContext());
		}
		joinClockCon.signInOrClock(id, type, new ConnectionCallback() {
			@Override
			public void result(Object obj) {
				UiUtils.log("打卡入驻成功 --- ");
				JoinClockResponse clock = (JoinClockResponse) obj;
				if (clock != null && clock.Ok) {
					initClock(clock.Result.CanCheckin,
							clock.Result.CanReside,
							clock.Result.ForumLevel);
					// Copying the new flags into response keeps clockListener's next decision in
					// step with what initClock just drew.
					if (response.UserStatus != null) {
						response.UserStatus.CanReside = clock.Result.CanReside;
						response.UserStatus.CanCheckin = clock.Result.CanCheckin;
					}
				}
				// Called whether or not the result was ok, so a failed request still clears the
				// overlay.
				removeLoading();
			}
		});
	}
	
	/**
	 * Shrinks the sub-forum strip vertically over 300 ms, then sets it GONE after the same delay,
	 * so its space collapses only once the animation has finished.
	 */
	final void hiddenAnimation() {
		ObjectAnimator.ofFloat(horSubForums, "scaleY", 1F, 0F).setDuration(300).start();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				horSubForums.setVisibility(View.GONE);
			}
		}, 300);
	}
	
	/**
	 * A login-success broadcast reloads forum info, so the clock and publish buttons reflect the
	 * new login state.
	 */
	private void initBroad(){
		myBroadCastReceiver = new MyBroadCastReceiver(new BroadcastReceiverCallback() {
			
			@Override
			public void receiver(Context context, Intent intent) {
				initForumInfo();
			}
		});
		registerReceiver(myBroadCastReceiver, new IntentFilter("com.jalnorix.bbs.action.LoginSuccess"));
	}
	
	/**
	 * A logged-out user still sees the publish button; its click shows a toast asking them to log
	 * in. A logged-in user sees it only when UserStatus lists at least one post type they may use.
	 */
	final void initBtnPublish() {
		if (AppConstants.isLogined == false) {
			btn_publish.setVisibility(View.VISIBLE);
		} else {
			if (response == null || response.UserStatus == null
					|| response.UserStatus.TypesCanPost.size() <=0) {
				btn_publish.setVisibility(View.GONE);
			} else {
				btn_publish.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Button states: logged out or allowed to reside shows the reside image; otherwise allowed to
	 * check in shows the clock image; otherwise the button is hidden and the forum level text is
	 * shown in its place.
	 */
	final void initClock(boolean canCheckin,boolean canReside,String ForumLevel){
		if(AppConstants.isLogined){
			if(canReside){
				btn_clock.setBackgroundResource(R.drawable.in_selected);
			}else{
				if(canCheckin){
					btn_clock.setBackgroundResource(R.drawable.clock_selected);
				}else{
					btn_clock.setVisibility(View.GONE);
					tv_shengwang.setVisibility(View.VISIBLE);
					tv_shengwang.setText("声望：" + ForumLevel);
				}
			}
		}else{
			btn_clock.setBackgroundResource(R.drawable.in_selected);
		}
	}
	
	final void initForumInfo(){
		addLoading();
		// Each call builds a new connector and resets the header, tabs and sub-forum strip from
		// the result.
		new ForumInfoConnector(this).getForumInfo(id, new ConnectionCallback() {
			
			@Override
			public void result(Object obj) {
				response = (ForumInfoResponse) obj;
				if(response != null){
					UiUtils.log(response.Id);
					tv_settled.setText(response.ResidentCount+"");
					tv_count.setText(response.PostCount+"");
					myHeaderLayout.setTitleText(response.Name);
					ImageLoader.getInstance().displayImage(response.Icon, img_icon);
					setType();
					if (response.SubForums==null ||response.SubForums.size() == 0){
						btn_more.setVisibility(View.INVISIBLE);
					} else {
						setSubForums(response.SubForums);
					}
					if(response != null && response.UserStatus != null){
						// Without UserStatus the button falls back to check-in allowed, reside not
						// allowed, level "0", matching the fallback in clockListener.
						initClock(response.UserStatus.CanCheckin, response.UserStatus.CanReside, response.UserStatus.ForumLevel);
					}else{
						initClock(true,false,"0");
					}
					initBtnPublish();
					removeLoading();
				}
			}
		});
	}
	
	/**
	 * Builds one 65 dp wide tab per sub-forum, each carrying its forum Id as tag. The tabs replace
	 * any earlier strip content, and the strip is revealed by btn_more.
	 */
	final void setSubForums(List<Forum> forums) {
		btn_more.setVisibility(View.VISIBLE);
		layout_sub = new LinearLayout(getApplicationContext());
		layout_sub.setGravity(Gravity.CENTER_VERTICAL);
		layout_sub.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
				UiUtils.Dp2Px(getApplicationContext(), 65),
				LayoutParams.MATCH_PARENT);
		layout_sub.removeAllViews();
		for (Forum item : forums) {
			TextView btn = new TextView(getApplicationContext());
			btn.setText(item.Name);
			btn.setTag(item.Id);
			btn.setOnClickListener(new MyForumClickListener(this));
			// One LayoutParams instance is shared by every tab; the margins set here are the same
			// each pass, so the sharing does not change the result.
			btnParam.setMargins(UiUtils.Dp2Px(getApplicationContext(), 5), 0, UiUtils.Dp2Px(getApplicationContext(), 5), 0);
			btn.setLayoutParams(btnParam);
			btn.setGravity(Gravity.CENTER);
			btn.setBackgroundResource(R.color.black);
			btn.setTextColor(getResources().getColor(R.color.white));
			layout_sub.addView(btn);
		}
		horSubForums.removeAllViews();
		horSubForums.addView(layout_sub);
	}
	
	/**
	 * Opens a new instance of this same activity for the tapped sub-forum, using the tab's tag as
	 * id and its text as title.
	 */
	static class MyForumClickListener implements OnClickListener {
		ForumListActivity activity;

		MyForumClickListener(ForumListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			TextView textView = (TextView) v;
			Intent intent = new Intent(activity.getApplicationContext(),ForumListActivity.class);
			intent.putExtra("id", v.getTag().toString());
			intent.putExtra("title", textView.getText().toString());
			activity.startActivity(intent);
		}
	}
	
	private void initView(){
		horSubForums = (HorizontalScrollView) findViewById(R.id.hScrollView_SubForums);
		tv_settled=(TextView) findViewById(R.id.tv_settled_count);
		tv_count=(TextView) findViewById(R.id.tv_invitation_count);
		myHeaderLayout = (MyHeaderLayout) findViewById(R.id.myheader);
		btn_publish = (Button) findViewById(R.id.btn_foruminfo_publish);
		img_icon = (ImageView) findViewById(R.id.img_game_icon);
		btn_more = (Button) findViewById(R.id.btn_more);
		btn_clock = (Button) findViewById(R.id.btn_clock);
		tv_shengwang = (TextView) findViewById(R.id.tv_shengwang);
		horScrollView = (HorizontalScrollView) findViewById(R.id.hScrollView);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Mode PULL_FROM_END means only pull-up fires, so only onPullUpToRefresh in MyRefresh does
		// anything.
		listView.getRefreshableView().setCacheColorHint(0);
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new MyRefresh(this));
	}

	private void initViewData() {
		// Cached articles are shown right away, before the network result arrives.
		listArticle = forumInfoCon.getCacheData();
		forumAdapter = new MyForumListAdapter(context, listArticle);
		myHeaderLayout.setTitleText(title);
		// When opened with isFromUser set, the header drops its user and search buttons.
		if (isFromUser) {
			myHeaderLayout.removeUser();
			myHeaderLayout.removeSearch();
		}
		listView.setAdapter(forumAdapter);
	}
	
	// 这个内部类描述的是PullToRefreshListView的刷新行为
		class MyRefresh implements OnRefreshListener2<ListView> {
			ForumListActivity activity;
			
			MyRefresh(ForumListActivity activity) {
				this.activity = activity;
			}
			// 下拉刷新
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			// 上拉刷新
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Requests the current page, which the callback has already moved past the last
				// loaded page; the callback appends the result.
				activity.forumInfoCon.getForumInfoByPage(activity.page, activity.callback);

			}
		}

	/**
	 * Builds one tab per post type, tagged with its type Id and handled by this activity's
	 * onClick. The tab added while the row is still empty, the first one, starts highlighted pink
	 * and the rest start gray.
	 */
	final void setType() {
		layout = new LinearLayout(getApplicationContext());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				UiUtils.Dp2Px(getApplicationContext(), 27));
		layout.removeAllViews();
		for (PostType item : response.PostTypes) {
			TextView btn = new TextView(getApplicationContext());
			btn.setText(item.Name);
			btn.setTag(item.Id);
			btn.setOnClickListener(this);
			btn.setPadding(UiUtils.Dp2Px(getApplicationContext(), 10), 0,
					UiUtils.Dp2Px(getApplicationContext(), 10), 0);
			btn.setGravity(Gravity.CENTER);
			btnParam.setMargins(UiUtils.Dp2Px(getApplicationContext(), 5), 0,
					UiUtils.Dp2Px(getApplicationContext(), 5), 0);
			btn.setLayoutParams(btnParam);
			if (layout.getChildCount() == 0) {
				btn.setBackgroundResource(R.drawable.btn_pink_bg_3);
				btn.setTextColor(getResources().getColor(R.color.pink_color));
			} else {
				btn.setBackgroundResource(R.drawable.btn_gray_bg_3);
				btn.setTextColor(getResources().getColor(R.color.gray));
			}
			layout.addView(btn);
		}
		horScrollView.removeAllViews();
		horScrollView.addView(layout);
	}
	
	private void setViewListener() {
		listView.setOnItemClickListener(this);
		myHeaderLayout.setBtnBackOnClickListener(backClickListener);
		btn_publish.setOnClickListener(publishClickListener);
		btn_clock.setOnClickListener(clockListener);
		// btn_more shares clockListener, which branches on the view id.
		btn_more.setOnClickListener(clockListener);
	}
	
	final void showAnimation() {
		// The view is made visible before scaling from 0 to 1, otherwise the animation would not
		// be seen.
		horSubForums.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(horSubForums, "scaleY", 0F, 1F).setDuration(300).start();
	}

	private OnClickListener clockListener = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.btn_clock) {
				// Clicks before forum info has loaded are ignored.
				if(response != null){
					if (AppConstants.isLogined) {
						// Without UserStatus, as in initForumInfo: check-in allowed, reside not.
						boolean canReside = response.UserStatus != null && response.UserStatus.CanReside;
						boolean canCheckin = response.UserStatus == null || response.UserStatus.CanCheckin;
						UiUtils.log("入驻 0---- "+canReside + "---打卡 --- " + canCheckin);
						// Reside takes priority over check-in when both are allowed; when neither
						// is, the click does nothing.
						if (canReside) {
							doSignInOrClock("rz");
						} else if (canCheckin) {
							doSignInOrClock("dk");
						}
					} else {
						UiUtils.gotoLoginActivity(ForumListActivity.this);
					}
				}
			} else if (v.getId() == R.id.btn_more) { // 更多
				if (horSubForums.isShown()) {
					hiddenAnimation();
				} else {
					showAnimation();
				}
			}
		}
	};
	
	private OnClickListener publishClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (AppConstants.isLogined == false) {
				UiUtils.toast(context, "请先登录后再发帖");
			} else {
				Intent intent = new Intent(context,ForumPublishActivity.class);
				Bundle bundle = new Bundle();
				if(response !=null){
					// UserStatus is passed under "data" so the publish screen gets this user's
					// status for the forum; the forum id is passed separately.
					bundle.putSerializable("data", response.UserStatus);
				}
				intent.putExtra("id", id);
				intent.putExtras(bundle);
				context.startActivity(intent);
				// 发布成功后刷新列表
				com.jalnorix.lib.util.UiUtils.registerSimpleReceiver(context, "com.jalnorix.bbs.action.PublishSuccess", new BroadcastReceiverCallback() {
					@Override
					public void receiver(Context context, Intent intent) {
						UiUtils.log("收到广播----刷新列表");
						page = 0;
						forumInfoCon.getForumInfoByPage(page, callback);
					}
				});
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// 切换分类
		page = 0;
		addLoading();
		for (int i = 0; i < layout.getChildCount(); i++){
			layout.getChildAt(i).setBackgroundResource(R.drawable.btn_gray_bg_3);
			((TextView) layout.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray));
		}
		v.setBackgroundResource(R.drawable.btn_pink_bg_3);
		((TextView) v).setTextColor(getResources().getColor(R.color.pink_color));
		// Tags come from PostType.Id; parseInt throws if the tag text is not a plain integer.
		UiUtils.log("点击type类型  --- " + Integer.parseInt(v.getTag().toString()));
		forumInfoCon.getForumInfoByType(id, Integer.parseInt(v.getTag().toString()), callback);
	}

	private OnClickListener backClickListener = new OnClickListener() {
		public void onClick(View v) {
			finish();
		};
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		forumInfoCon.getForumInfoByPage(page, callback);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 0 makes the callback replace the list with a fresh first page.
		page = 0;
		forumInfoCon.getForumInfoByPage(page, callback);
	}

	ConnectionCallback callback = new ConnectionCallback() {

		@Override
		public void result(Object obj) {

			// This local response is the list result and hides the activity's ForumInfoResponse
			// field inside this method.
			ForumInfoListResponse response = (ForumInfoListResponse) obj;
			if (response != null) {
				UiUtils.log(response.List.size() + "");
				// Example: the first load returns 20 items, so page becomes 1 and the list is
				// replaced. A pull-up then asks for page 1 and gets 20 more, so page becomes 2. If
				// the next reply is empty, page stays 2 and the next pull-up asks for page 2
				// again.
				if (page == 0) {
					page = 1;
					listArticle = response.List;
				} else {
					if (response.List.size() > 0) {
						page++;
					}
					listArticle.addAll(response.List);	
				}
				forumAdapter.setList(listArticle);
				forumAdapter.notifyDataSetChanged();
			}
			// The overlay and the pull indicator are cleared even when the result is null.
			removeLoading();
			listView.onRefreshComplete();
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(listArticle.size() != 0){
			Intent intent = new Intent(this, ForumInfoActivity2.class);
			// The position is reduced by one, treating the first list row as a header, to index
			// listArticle.
			intent.putExtra("id",listArticle.get(position-1).Id);
			UiUtils.log("id----"+forumAdapter.getList().get(position-1).Id + " --title +" + forumAdapter.getList().get(position-1).Title);
			startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		// Releases both the publish-success receiver and the login receiver registered in
		// initBroad.
		com.jalnorix.lib.util.UiUtils.destroySimpleReceiver(context, "com.jalnorix.bbs.action.PublishSuccess");
		context.unregisterReceiver(myBroadCastReceiver);
		super.onDestroy();
	}
}
