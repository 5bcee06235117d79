/*
 * Runs the chat room screen, which shows the room's messages and lets the user compose text with
 * emoji, pictures and voice clips. onCreate first makes sure the picture directory exists. It then
 * reads the current room, builds a MessageStore for it and registers a refresh receiver, and only
 * after that wires the views, the emoji panel and the first load, because the adapter and the
 * emoji pages need the store and the reply field. Outgoing pictures and voice clips are added to
 * the store and shown at once, then handed to background workers. Most click, touch and timer work
 * lives in small helper classes that hold this activity and use its package-private fields and
 * methods.
 */
package com.valrerel.app.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerel.app.BaseActivity2;
import com.valrerel.app.MainApp;
import com.valrerel.app.R;
import com.valrerel.app.json.ChatroomInfo;
import com.valrerel.app.json.MessageInfo;
import com.valrerel.app.json.UserInfo;
import com.valrerel.app.receiver.GexinSdkMsgReceiver;
import com.valrerel.app.util.ApiConstants;
import com.valrerel.app.util.AudioManager2;
import com.valrerel.app.util.JsonFileUtils;
import com.valrerel.app.util.StringUtils2;
import com.valrerel.app.widget.FaceScrollLayout;
import com.valrerel.app.widget.MyListView;
import com.valrerel.app.widget.OnListRefreshListener;
import com.valrerel.app.widget.PageChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class ChatroomActivity extends BaseActivity2 implements 
		OnListRefreshListener {
	// 路径参数
	public static final String picturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ApiConstants.APP_PICTURE_PATH + "/";
	
	// 全局对象
	Context context;
	InputMethodManager inputMethodManager;
	DisplayImageOptions imageOptions;
	MessageStore messageStore;
	ChatMessageAdapter adapter;
	ChatroomRefreshReceiver refreshReceiver;
	/**
	 * Public and static, so it outlives this activity; onDestroy clears it only while it still
	 * holds this screen's panel, so a newer screen's panel stays in place.
	 */
	public static LinearLayout messageLayout;

	// 主体控件
	int roomId;
	ChatroomInfo chatroom;
	String title;
	ImageView backButton;
	TextView titleText;
	MyListView listView;
	
	// 回复控件
	EditText replyEdit;
	Button sendButton;
	
	// 表情控件
	ImageView faceButton;
	LinearLayout faceView;
	FaceScrollLayout faceScroll;
	LinearLayout faceIndicator;
	RelativeLayout faceBar;
	Button faceDeleteButton;
	Button faceEmptyButton;
	Button faceSendButton;
	/**
	 * One dot per emoji page, taken from the indicator layout's children; the current page's dot
	 * is the disabled one.
	 */
	ImageView[] indicatorImages;
	int pageCount;
	/**
	 * Index of the page whose dot is disabled; setCurrentPage keeps this in step with the dots.
	 */
	int currentPage;
	
	// 功能控件
	ImageView addButton;
	
	// 图片发布控件
	ImageView textPubButton; // 文本输入
	ImageView tweetPubButton; // 发布图片
	File imageFile;
	String cameraPath;
	String cameraName;
	
	// 语音发布控件
	Button recorderButton;
	AudioManager2 voiceRecorder;
	DisplayMetrics displayMetrics;
	File voiceFile;
	/**
	 * startRecording does nothing while this is empty.
	 */
	String voiceDir;
	String voiceFileName;
	boolean isRecording = false;
	boolean isSending = false;
	Handler handler;
	RelativeLayout recordAnimArea;
	private FrameLayout recordHintRecording;
	RelativeLayout recordTooShortArea;
	private RelativeLayout recordCancelArea;
	private ImageView recordAmpImage;
	TextView recordTimeText;
	/**
	 * While set, startRecording returns without recording.
	 */
	boolean voiceBusy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_chat_chatroom);
		context = this;
		// 确保创建图片存储目录
		if(!JsonFileUtils.ensureDirectory(getPicturePath())){
			DisplayToast("无法创建资源文件夹，请检查SD卡是否挂载");
			// Returning here leaves the views, the store and the receiver unset; onBackPressed
			// checks faceView for null because of this.
			return;
		}
		// 获取聊天室信息
		chatroom = MainApp.getInstance().currentRoom;
		// Without a current room, roomId keeps its default 0 and title stays null, and the store,
		// the refresh check and outgoing messages all use room 0.
		if (chatroom != null) {
			roomId = chatroom.ID;
			title = chatroom.Name + "聊天室";
			GexinSdkMsgReceiver.setChatroom(this, roomId);
		}
		// 创建消息存储并注册刷新广播
		messageStore = new MessageStore(this, roomId);
		refreshReceiver = new ChatroomRefreshReceiver(this);
		// The receiver reloads only when a broadcast's roomid extra equals roomId; onDestroy
		// unregisters it.
		MainApp.getInstance().registerAction(refreshReceiver, "com.valrerel.app.action.ChatroomView_Refresh");
		// 设置图片显示选项
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		// 获取输入管理器
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 初始化视图		
		initViews();
		initFaceView();
		// Passes true for isViewBottom, while refresh broadcasts pass false.
		loadMessages(true);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each finger-down, if the focused view is an EditText and the touch lands outside it,
		// the keyboard is hidden; the event is then dispatched as usual either way.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, event)) hideKeyboard(v.getWindowToken());
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; the request code and intent go on to
		// SendPictureTask unchanged.
		if (resultCode == Activity.RESULT_OK) sendPicture(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the face panel first and leaves the screen only when the panel is already
		// hidden (or was never set up, when onCreate returned early).
		if(faceView != null && faceView.getVisibility() == View.VISIBLE) hideFace();
		else super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(MainApp.tipLeftView != null){
			MainApp.tipLeftView.setVisibility(View.GONE);
			MainApp.tipRightView.setVisibility(View.GONE);
		}
		MainApp.getInstance().unregisterAction(refreshReceiver);
		// the static panel must not keep this screen once it is gone
		if (messageLayout == findViewById(R.id.tweet_pub_message)) messageLayout = null;
	}

	@Override
	public void onRefresh() {
		// Each refresh request starts a new RefreshTask; initViews turns pulling off on the list.
		new RefreshTask(this).execute();
	}

	@Override
	public void onLoadMore() {}
	
	/**
	 * These listeners are built in field initialisers, which run when the activity is constructed,
	 * before onCreate, so initViews and initFaceView can attach them; each keeps a reference to
	 * this activity.
	 */
	private View.OnClickListener faceIndexClickListener = new FaceIndexClickListener(this);
	
	private PageChangeListener faceScrollListener = new FaceScrollListener(this);

	private View.OnClickListener backClickListener = new BackClickListener(this);

	private View.OnClickListener sendClickListener = new SendClickListener(this);
	
	private View.OnClickListener addClickListener = new AddClickListener(this);
    
	private View.OnClickListener faceToggleListener = new FaceToggleListener(this);

    private View.OnClickListener faceDeleteListener = new FaceDeleteListener(this);
    
    private View.OnClickListener faceEmptyListener = new FaceEmptyListener(this);
	
    /**
     * Both timer tasks are posted on handler by startRecording and removed by finishRecording.
     */
    Runnable amplitudeRunnable = new AmplitudeRunnable(this);
    
    Runnable recordTimeRunnable = new RecordTimeRunnable(this);
    
    /**
     * 触摸录音按钮
     */
	public View.OnTouchListener recorderTouchListener = new RecorderTouchListener(this);
	
	final String getPicturePath() {
		return picturePath;
	}
	
	public void showPhotoDialog() {
		final String[] items = new String[] {"手机相册", "手机拍照"};
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		// The chosen item reaches PictureDialogListener by index: 0 for the album entry, 1 for the
		// camera entry.
		builder.setItems(items, new PictureDialogListener(this));
		AlertDialog dlg = builder.create();
		dlg.show();
	}
	
	void loadMessages(boolean isViewBottom){
		// Each call starts a fresh LoadMessagesTask, and isViewBottom is passed through to it.
		new LoadMessagesTask(this, isViewBottom).execute();
	}
	
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.headview_back);
		titleText = (TextView) findViewById(R.id.headview_title);
		replyEdit = (EditText) findViewById(R.id.msg_reply_content);
		sendButton = (Button) findViewById(R.id.msg_send);
		faceButton = (ImageView) findViewById(R.id.msg_face);
		addButton = (ImageView) findViewById(R.id.msg_add);
		titleText.setText(title);
		backButton.setOnClickListener(backClickListener);
		sendButton.setOnClickListener(sendClickListener);
		faceButton.setOnClickListener(faceToggleListener);
		addButton.setOnClickListener(addClickListener);
		replyEdit.setOnFocusChangeListener(new ReplyFocusListener(this));
		replyEdit.setOnClickListener(new ReplyClickListener(this));
		
		// The adapter reads messageStore at once, so the store has to be created before this
		// point.
		adapter = new ChatMessageAdapter(context, messageStore, replyEdit);
		listView = (MyListView) findViewById(R.id.center_listview);
		listView.setPullEnabled(false);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		adapter.notifyDataSetChanged();
		// Selecting the position equal to the item count scrolls the list to its last row.
		listView.setSelection(listView.getCount());
		
		textPubButton = (ImageView) findViewById(R.id.img_text_pub);
		textPubButton.setOnClickListener(new TextPubClickListener(this));
		tweetPubButton = (ImageView) findViewById(R.id.img_tweet_pub);
		tweetPubButton.setOnClickListener(new TweetPubClickListener(this));
		
		// Created in onCreate on the main thread, so it posts there; recording timers and the
		// too-short tip are posted on it.
		handler = new Handler();
		recordHintRecording = (FrameLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_rcding);
		recordAnimArea = (RelativeLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_anim_area);
		recordAmpImage = (ImageView) findViewById(R.id.tweet_pub_voice_rcd_hint_anim);
		recordTimeText = (TextView) findViewById(R.id.tweet_pub_record_status_time_mes);
		recordCancelArea = (RelativeLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_cancel_area);
		recordTooShortArea = (RelativeLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_tooshort);
		
		// 发布图文页面
		messageLayout = (LinearLayout) findViewById(R.id.tweet_pub_message);
		
		// 语音发布初始化
		recorderButton = (Button) findViewById(R.id.tweet_pub_footbar_recarder);
		// Press, move and release on the record button are all handled by RecorderTouchListener.
		recorderButton.setOnTouchListener(recorderTouchListener);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		voiceRecorder = new AudioManager2();
	}
	
	private void initFaceView() {
		faceView = (LinearLayout) findViewById(R.id.faceview);
		faceScroll = (FaceScrollLayout) findViewById(R.id.face_scrolllayout);
		faceIndicator = (LinearLayout) findViewById(R.id.face_indicator);
		faceBar = (RelativeLayout) findViewById(R.id.face_bar);
		faceDeleteButton = (Button) findViewById(R.id.face_delete);
		faceEmptyButton = (Button) findViewById(R.id.face_empty);
		faceSendButton = (Button) findViewById(R.id.face_send);
		//设置每一页的监听事件
		faceScroll.setScrollListener(faceScrollListener);
		faceDeleteButton.setOnClickListener(faceDeleteListener);
		faceEmptyButton.setOnClickListener(faceEmptyListener);
		faceSendButton.setOnClickListener(sendClickListener);
		
		// The page count comes from the number of indicator dots in the layout, so adding a page
		// means adding a dot. Each page i gets a FacePage that writes into replyEdit, and its dot
		// is tagged with i so the index listener knows which page to show.
		pageCount = faceIndicator.getChildCount();
		indicatorImages = new ImageView[pageCount];
		for(int i=0; i<pageCount; i++){
			faceScroll.addView(new FacePage(context, replyEdit, i).createView());
			indicatorImages[i] = (ImageView) faceIndicator.getChildAt(i);
			indicatorImages[i].setEnabled(true);
			indicatorImages[i].setOnClickListener(faceIndexClickListener);
			indicatorImages[i].setTag(i);
		}
		currentPage = 0;
		// Page 0 starts as the current page, so its dot is disabled.
		indicatorImages[currentPage].setEnabled(false);
	}
	
	public void sendMessage(MessageInfo message){
		new SendMessageTask(this, message).execute();
	}
	
    /**
     * Truncates the level to an int and maps it onto seven images in steps of two: 0 to 1 gives
     * image 1, 2 to 3 image 2, and so on up to 10 to 11 for image 6, while 12, anything higher or
     * any negative value gives image 7. For example, 5.8 truncates to 5 and shows the third image.
     */
    void updateAmplitude(double db){
		switch((int) db){
		case 2: case 3:	recordAmpImage.setImageResource(R.drawable.tweet_amp2); break;
		case 4: case 5: recordAmpImage.setImageResource(R.drawable.tweet_amp3); break;
		case 6: case 7: recordAmpImage.setImageResource(R.drawable.tweet_amp4); break;
		case 8: case 9: recordAmpImage.setImageResource(R.drawable.tweet_amp5); break;
		case 10: case 11: recordAmpImage.setImageResource(R.drawable.tweet_amp6); break;
		case 12: default: recordAmpImage.setImageResource(R.drawable.tweet_amp7); break;
		case 1: case 0: recordAmpImage.setImageResource(R.drawable.tweet_amp1); break;
		}
	}
    
    /**
     * 切换表情页指示器
     * @param position 当前页
     */
	void setCurrentPage(int position){
		// Ignores indices outside 0 to pageCount-1 and the page already current, so a repeated
		// scroll event changes nothing.
		if(position < 0 || position > pageCount -1 || currentPage == position) return;
		indicatorImages[currentPage].setEnabled(true);
		indicatorImages[position].setEnabled(false);
		currentPage = position;
	}

    /**
     * 表情工具条功能
     */
	final void resetFaceState() {
		// Forcing the tag to non-null sends toggleFace into its hide branch, so this always closes
		// the emoji panel and asks for the soft keyboard.
		faceButton.setTag(1);
		toggleFace();
	}
	
	private void showFaceKeyboard() {
		faceButton.setImageResource(R.drawable.msg_btn_keyboard);
		faceButton.setTag(1);
		faceView.setVisibility(View.VISIBLE);
	}
	
	private void hideFace() {
		faceButton.setImageResource(R.drawable.msg_btn_face);
		faceButton.setTag(null);
		faceView.setVisibility(View.GONE);
	}
	
	final void toggleFace(){
		// The button's tag tracks the panel: null means hidden and any non-null value means shown.
		// showFaceKeyboard and hideFace keep the tag, the icon and faceView in step.
		if (faceButton.getTag() == null) {
			// The keyboard is hidden before the panel appears, so the two never share the screen.
			inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
			showFaceKeyboard();
		} else {
			inputMethodManager.showSoftInput(replyEdit, 0);
			hideFace();
		}
	}
	
	private void sendPicture(int requestCode, int resultCode, Intent data){
		SendPictureCallback callback = new SendPictureCallback(this);
		// 更新消息界面
		UserInfo user = MainApp.getInstance().session.user;
		MessageInfo message = new MessageInfo();
		message.RoomID = roomId;
		message.Sender = user.UserId;
		message.Avatar = user.Profile.Avatar;
		// Pictures use ContentType 1 here and voice clips use 2; only room, sender, avatar and
		// type are set before the message is shown and handed to SendPictureTask.
		message.ContentType = 1;
		messageStore.add(message);
		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getCount());
		// 发布图片
		new SendPictureTask(this, requestCode, data, message, callback).start();
	}

	/**
	 * Compares the event's x and y with the view's rectangle in window coordinates, and a point on
	 * an edge counts as outside. For example, with top 100 and height 50, y = 150 is outside. A
	 * null or non-EditText focus always gives false.
	 */
	private boolean isTouchOutside(View v, MotionEvent event) {
		boolean isOutside = false;
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			isOutside = !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return isOutside;
	}
	
	private void hideKeyboard(IBinder token) {
		// A null token, as from a view not attached to a window, hides nothing.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Removes both pending timers, stops the recorder and builds voiceFile from voiceDir and
	 * voiceFileName, so voiceFileName must name the file that startRecording was given.
	 */
	final void finishRecording(){
		recordCancelArea.setVisibility(View.GONE);
		handler.removeCallbacks(amplitudeRunnable);
		handler.removeCallbacks(recordTimeRunnable);
		voiceRecorder.stop();
		voiceFile = new File(voiceDir, voiceFileName);
		// 恢复图标资源
		recordAmpImage.setImageResource(R.drawable.tweet_amp1);
	}
	
	final void deleteVoiceFile(){
		// 删除存储文件
		new File(voiceDir, voiceFileName).delete();
	}
	
	/**
	 * 开始录音
	 */
	void startRecording(String fileName){
		// Skips when there is no voice directory or voiceBusy is set; otherwise the level timer
		// first fires after 300 ms and the time timer after 1000 ms.
		if(StringUtils2.isEmpty(voiceDir) || voiceBusy) return;
		voiceRecorder.startRecording(voiceDir, fileName);
		// 定时更新录音分贝和录音时间
		handler.postDelayed(amplitudeRunnable, 300);
		handler.postDelayed(recordTimeRunnable, 1000);
	}		
	
	/**
	 * 显示语音录制时的界面
	 */
	void showRecordState(byte state){
		// State 0 shows the live recording area, 1 shows the too-short tip that hides itself after
		// 2000 ms, and 3 shows the cancel area; other values change nothing.
		switch(state){
		case 0:
			recordAnimArea.setVisibility(View.VISIBLE);
			recordCancelArea.setVisibility(View.GONE);
			break;
		case 1: 
			recordTooShortArea.setVisibility(View.VISIBLE);
			recordAnimArea.setVisibility(View.GONE);
			// 2秒后隐藏短语音提示
			handler.postDelayed(new HideTipRunnable(this), 2000);
			break;
		case 3:
			recordAnimArea.setVisibility(View.GONE);
			recordCancelArea.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 提交录音并发送
	 */
	void sendVoiceMessage(byte state, long duration){
		// isSending is cleared and the recording area hidden first; the message then gets
		// ContentType 2 and is shown, and the clip duration goes to SendVoiceThread.
		isSending = false;
		recordAnimArea.setVisibility(View.GONE);
		
		SendVoiceCallback callback = new SendVoiceCallback(this);
		// 更新消息界面
		UserInfo user = MainApp.getInstance().session.user;
		MessageInfo message = new MessageInfo();
		message.RoomID = roomId;
		message.Sender = user.UserId;
		message.Avatar = user.Profile.Avatar;
		message.ContentType = 2;
		messageStore.add(message);
		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getCount());
		// 通过线程发布录音
		new SendVoiceThread(this, message, duration, callback).start();
	}
	
}
