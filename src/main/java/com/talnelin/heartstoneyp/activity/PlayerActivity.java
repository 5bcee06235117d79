/*
 * Full-screen video player screen with danmaku. The episode from the intent is sent as a JSON
 * request to the native JNI.urlParser. The Gson-decoded reply becomes one clip array per
 * definition in targetUrl, plus a list of definition labels, and mHandler is told whether parsing
 * succeeded or failed. When DanmakuView reports its comments loaded, createVideo hands the array
 * chosen by playMode to VideoView; initUI, once called, sets the duration text, the seek bar, a
 * once-per-second progress task and the overlay thread. onInitAction needs the views found by
 * initViews and the callbacks built in onInitCallBack, and stop tears both players down before
 * finishing.
 */
package com.talnelin.heartstoneyp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.valrerel.app.R;
import com.talnelin.heartstoneyp.app.HSApplication;
import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.bean.ClipsFromSo;
import com.talnelin.heartstoneyp.bean.Data;
import com.talnelin.heartstoneyp.bean.LiveVideo;
import com.talnelin.heartstoneyp.bean.Segs_info;
import com.talnelin.heartstoneyp.bean.VideoEpisode;
import com.talnelin.heartstoneyp.helper.Helper_PostView;
import com.talnelin.heartstoneyp.implement.OnDanmakuEvent;
import com.talnelin.heartstoneyp.implement.OnParseEvent;
import com.talnelin.heartstoneyp.implement.OnPostEvent;
import com.talnelin.heartstoneyp.implement.OnVideoPlayEvent;
import com.talnelin.heartstoneyp.jni.JNI;
import com.talnelin.heartstoneyp.tools.GsonUtil;
import com.talnelin.heartstoneyp.tools.NetUtil;
import com.talnelin.heartstoneyp.widget.DanmakuView;
import com.talnelin.heartstoneyp.widget.GestureView;
import com.talnelin.heartstoneyp.widget.VideoView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends Framework_Activity implements SeekBar.OnSeekBarChangeListener, OnDanmakuEvent, OnPostEvent,MediaPlayer.OnInfoListener{
	
	private ImageView button_Back;	
	protected static final String TAG = "PlayerActivity";
	/**
	 * These three codes are the what values handled by UIHandler (UIHandlerCallback).
	 */
	static final int HIDE_BUFFERING = 2;
	// 消息
	static final int SHOW_BUFFERING = 1;
	static final int UPDATE_TIMER = 3;
	private ImageView mOperationBg;
	/**
	 * totalX holds the display width read in onInitData, and flyDanmu starts each text at that x
	 * so it enters from the right edge.
	 */
	float totalX;
	int totalY;
	private ImageView mOperationPercent;
	private AudioManager mAudioManager;
	View video_Info;
	int x;
	int y;
	ImageView button_Danmaku_Off;// 关闭弹幕
	ImageView button_Video_Play;// 播放按钮
	ImageView button_Video_Pause;// 暂停按钮
	private ImageView button_Video_Ratio;// 画面比例
	private ImageView button_Video_Info;// 视频信息按钮
	ImageView button_Danmaku_On;// 打开弹幕按钮
	TextView text_Video_Position;
	private ListView listview_moshi;
	private ImageView button_Danmaku_Post;
	/**
	 * Static reference to the current instance, set in onInitData. createVideo finishes through it
	 * when no clip array is available.
	 */
	static Activity activityPlayer;
	FrameLayout fl;
	Helper_PostView helper;// 弹幕选择布局
	List<String> listStr;
	/**
	 * Text views created by flyDanmu and still tracked. DanmuAnimationListener hides all of them
	 * and clears the list when any one animation ends.
	 */
	List<TextView> listTV;
	HSApplication app;
	TextView text_Speed;
	String info_Text="";
	DanmukuPostOKReceiver danmuOKreceiver;
	TextView text_Video_Info;// 提示信息
	private GifView image_Loading;
	View contentLayer;// 控制界面层容器
	private TextView text_Video_Name;// 视频名称
	int minute;
	int second;
	int hour;// 当前时间
	private int ttime;// 总视频时间
	PopupWindow popupWindow;// 层弹出框
	private int tsecond;
	Handler overlay_Handler;// 隐藏悬浮画面
	private Thread overlay_Thread;// 隐藏悬浮画面
	private OnParseEvent parseEvent;// 三端解析逻辑
	private LiveVideo liveVideo;
	HttpResponse response;
	private HttpEntity httpEntity;
	private HttpEntity httpEntity2;
	HttpClient httpclient;
	HttpClient httpclient2;
	HttpGet httpGet;
	HttpGet httpGet2;
	HttpResponse response2;
	String rev;
	String rev2;
	HttpPost httppost;
	HttpPost httppost2;
	private int thour;
	private int tminute;
	View image_Loading_Mask;
	private int seekProgress;
	private Timer timerUpdate;
	private TimerTask timerUpdateTask;
	boolean viewPrepared;
	String Desc;
	String Desc2;
	String uri;
	String uri2;
	private TextView video_Info_BitRate;
	private TextView video_Info_FrameRate;
	private TextView video_Info_Resolution;
	String acId;
	int brightness = 0;
	int Retn = -10000;
	int Retn2 = -10000;
	private int density;// 屏幕密度
	boolean isFirstplay = true;
	boolean danmakuFocus = false;// 是否正在编辑弹幕
	boolean finish = false;// 是否销毁
	boolean hw_failed = false;// 是否硬解失败
	/**
	 * Reset to 0 in onInitData and to 10 each time toggleControl shows the control layer.
	 */
	int overlay_Count;// 控制界面自动隐藏计数器
	long lastProgress = -1;// 上次播放位置
	boolean lockScreen = false;// 是否锁屏
	long progress = 0;// 当前播放位置
	int ratio = 0;// 当前画面比例模式
	String[] playModeName;// 播放模式
	/**
	 * Index into targetUrl and playModeName. onDanmakuLoaded looks up the label, so the value must
	 * stay between 0 and 2.
	 */
	int playMode;// 播放模式
	/**
	 * Holds one Clip array per Data entry from the parser, in the parser's order. It stays null
	 * until parserSo succeeds, and filterDefinition picks one array by playMode.
	 */
	ArrayList<Clip[]> targetUrl = null;// 各模式片段地址
	private View.OnClickListener clickEvent;// 界面点击事件
	VideoView videoView;// 播放核心
	private GestureView controlView;// 手势区域
	DanmakuView danmakuView;// 弹幕核心
	SeekBar seekBar;// 时间滚动条
	OnVideoPlayEvent videoPlayEvent;// 视频播放或解析事件回调
	VideoEpisode videoEpisode;// 传入的默认视频信息
	Handler UIHandler;// 用于回掉更新UI
	List<String> listMoshi;
	Handler handler;
	private View mVolumeBrightnessLayout;
	private AudioManager audioManager;
	private int gestureX;// 屏幕横向中点位置
	private int gestureY;// 屏幕纵向中点位置
	private TextView text_Video_Duration;
	private TextView text_Video_Seek;
	private int mVolume = -1;
	private float mBrightness = -1f;
    private int mMaxVolume;

    int time=0;
	boolean islive=false;	
	private int volume;

	private int volumeMax;
	
	@Override
	public final void onBackPressed() {
		// While the danmaku post panel is open, Back only closes it and resumes playback.
		// Otherwise it stops both players and finishes the activity.
		if (helper.isShowing()) {
			showPause();
			hidePost();
			play();
		} else {
			stop();
		}
	}
	/**
	 * 当Activity时被覆盖到下面或者锁屏时被调用
	 */
	@Override
	public final void onPause() {
		// Only a playing video is paused here. onResume plays again whenever videoView.canResume()
		// allows it.
		if (videoView != null && videoView.isPlaying()){
			pause(false);
		}
		super.onPause();
	}
	
	/**
	 * Builds a request with video_source and video_id and passes it to the native parser. The
	 * reply is decoded into one Clip array per Data entry. A JSONException is only printed, so the
	 * parser may receive a request without those fields. On failure what -4 goes to mHandler; on
	 * success targetUrl is stored, the labels go to HSApplication.setListMoshi, and what 2 is
	 * posted.
	 */
	public void parserSo(String videoSource, String videoId) {
		ArrayList<Clip[]> listData = new ArrayList<Clip[]>();
		JSONObject request = new JSONObject();
		try {
			request.put("video_source", videoSource);
			request.put("video_id", videoId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// jni动态库解析出真实地址
		String sourceUrl = JNI.urlParser(request.toString());
		System.out.println("========----------LocalParser  调用陈总so文件解析后的URL为： " + (sourceUrl==null?"null":sourceUrl));
		ClipsFromSo clipsFromSo = GsonUtil.fromJson(sourceUrl, ClipsFromSo.class);
		// A decode result of null takes the failure branch, and targetUrl is left unchanged.
		if (clipsFromSo == null) {
			mHandler.sendEmptyMessage(-4);
		} else {
			// 标清/高清/超清
			List<String> list = new ArrayList<String>();
			// Each Data adds at most one label, in Data order. An entry with any other ratio adds
			// no label but still adds clips, so a label's index matches its targetUrl index only
			// when every ratio is LD, HD or SD.
			for (int i = 0; i < clipsFromSo.getData().length; i++) {
				Data data = clipsFromSo.getData()[i];
				String video_ratio = data.getVideo_ratio();
				if ("LD".equals(video_ratio)) {
					list.add("LD");
				}
				if ("HD".equals(video_ratio)) {
					list.add("HD");
				}
				if ("SD".equals(video_ratio)) {
					list.add("SD");
				}
				// 根据source判断视频源，来获取地址
				if (("ikan").equals(clipsFromSo.getSource())) {// 直接使用片段地址
					Clip[] clips = new Clip[data.getSegs_count()];
					for (int j = 0; j < data.getSegs_count(); j++) {
						Segs_info segs_info = data.getSegs_info()[j];
						String name = segs_info.getUrl();
						int seconds = segs_info.getSeconds();
						clips[j] = new Clip(seconds * 1000, name);
					}
					listData.add(clips);
				} else {// 其他来源需要拼接 ts 参数

					Clip[] clips = new Clip[data.getSegs_count()];
					for (int j = 0; j < data.getSegs_count(); j++) {
						Segs_info segs_info = data.getSegs_info()[j];
						String name = segs_info.getUrl();
						int seconds = segs_info.getSeconds();

						// Other sources get "&ts=<seconds>" appended, and then the text after the
						// last "/st/" is appended again. For example ".../st/abc?k=1" with 12
						// seconds becomes ".../st/abc?k=1&ts=12abc?k=1&ts=12".
						name += "&ts=" + String.valueOf(seconds);
						int stIndex = name.lastIndexOf("/st/");
						String strName = name.substring(stIndex + 4);
						name += strName;
						clips[j] = new Clip(seconds * 1000, name);
					}
					listData.add(clips);
				}
			}
			targetUrl = listData;
			HSApplication.setListMoshi(list);
			mHandler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * Returns null when context is null. Otherwise the episode is carried as Gson JSON under
	 * "videoEpisode" and decoded again in onInitData; the "islive" extra read there is not set
	 * here.
	 */
	public static Intent createIntent(Context context, VideoEpisode videoEpisode,String acId) {
		Intent intent = null;
		if (context != null) {
			intent = new Intent();
			intent.putExtra("acId", acId);
			intent.setClass(context, PlayerActivity.class);
			intent.putExtra("videoEpisode", GsonUtil.toJson(videoEpisode));
		}
		return intent;
	}
	final void createVideo() {
		// filterDefinition is called again for setDataSegments, and both calls give the same array
		// while targetUrl and playMode do not change. An empty targetUrl gives null, and the
		// activity then finishes instead of preparing.
		Clip[] curUrl = filterDefinition();
		if (curUrl != null) {
			videoView.create(PlayerActivity.this, filterDecode(playMode));
			videoView.setDataSegments(filterDefinition());
			videoView.prepare();
		} else {
			activityPlayer.finish();
		}
	}
	final boolean filterDecode(int mode) {
		// Returns false for every mode, so videoView.create and videoView.init both receive false.
		return false;
	}
	final Clip[] filterDefinition() {
		// A single array is used whatever playMode is. With several arrays, playMode indexes them
		// directly, so three arrays and playMode 2 pick the third; playMode must be below the
		// array count.
		Clip[] curUrl = null;
		if (targetUrl.size() != 0) {
			if (targetUrl.size() == 1) {
				curUrl = targetUrl.get(0);
			} else {
				curUrl = playMode == 0 ? targetUrl.get(0) : targetUrl.get(playMode);
			}
		}

		return curUrl;
	}
	final void getPopupWindow() {
        // An existing window is only dismissed and the field keeps it, so the next call dismisses
        // again instead of rebuilding. Within this code only ClosePopupTask sets the field back to
        // null.
        if(popupWindow != null) {
        	popupWindow.dismiss();
        } else {
        	initPopuptWindow();
        }
    }
	final void hideBuffering() {
		// The spinner is hidden at once, and HideLoadingMaskRunnable is posted to run 500 ms
		// later. new Handler() binds to the calling thread's Looper, so this method must run on a
		// Looper thread such as the UI thread.
		image_Loading.setVisibility(View.GONE);
		new Handler().postDelayed(new HideLoadingMaskRunnable(this),500L);
	}
	final void hideControl() {
		contentLayer.setVisibility(View.GONE);
		hidePost();
	}
	final void hidePost() {
		this.helper.clear();
		this.helper.hide();
		// Both flags go back to false, the same state onInitData starts from.
		this.danmakuFocus = false;
		this.lockScreen = false;
	}
	final void initInfo() {
		Metadata metadata = this.videoView.getMetadata();
		// Without metadata every line shows the unknown text. Bit rate is divided by 1024, so
		// 2048000 shows as 2000 kbps, and the frame rate is cut down to an int.
		if (metadata != null) {
			this.video_Info_Resolution.setText("分辨率：" + metadata.getInt(Metadata.VIDEO_WIDTH) + "x"
					+ metadata.getInt(Metadata.VIDEO_HEIGHT));
			this.video_Info_FrameRate.setText("帧率：" + (int) metadata.getDouble(Metadata.VIDEO_FRAME_RATE) + "帧/秒");
			this.video_Info_BitRate.setText("码率：" + metadata.getInt(Metadata.VIDEO_BIT_RATE) / 1024 + "kbps");
		} else {
			this.video_Info_Resolution.setText("分辨率：未知");
			this.video_Info_FrameRate.setText("帧率：未知");
			this.video_Info_BitRate.setText("码率：未知");
		}
	}
	final void initUI() {
		text_Video_Info.setVisibility(View.GONE);
		// 初始化时间显示
		ttime = ((int) (videoView.getVideoDuration()/ 1000));
		// The duration is taken as whole seconds and split. For example 3725 s gives 1 h,
		// (3725-3600)/60 = 2 min and 5 s, shown as 01:02:05; 100 hours or more print with three
		// digits.
		thour = ttime / 3600;
		tminute = (ttime - thour * 3600) / 60;
		tsecond = ttime - thour * 3600 - tminute * 60;
		String displayTime = (thour < 10 ? "0" : "") + thour + ":" + 
			(tminute < 10 ? "0" : "") + tminute + ":" + (tsecond < 10 ? "0" : "")
			+ tsecond;
		text_Video_Duration.setText(displayTime);
		// The seek bar range is the duration in milliseconds, so seekProgress and progress are
		// milliseconds too.
		seekBar.setMax((int) videoView.getVideoDuration());
		// 弹幕初始化
		danmakuView.initWebSocket(getContext(), videoView.getVideoDuration());
		// The old timer is cancelled, but the task is still the one built in onInitCallBack.
		// Timer.schedule throws IllegalStateException for a task that was already scheduled or
		// cancelled, so each task instance can be scheduled only once.
		if (timerUpdate != null) {
			timerUpdate.cancel();
		}
		timerUpdate = new Timer();
		timerUpdate.schedule(timerUpdateTask, 0, 1000);
		
		changeBrightness(brightness);
		if (danmakuView.getCount() > 0) {
			danmakuView.start();
		}
		// Thread.start throws IllegalThreadStateException on a second call, so initUI may run only
		// once for each overlay_Thread built in onInitCallBack.
		overlay_Thread.start();
	}
	/**
	 * 初始化所有的控件
	 */
	private void initViews() {
		// Called from onStart, so the views are looked up again on every start. onInitView and
		// onInitAction use the fields set here.
		button_Danmaku_Off = (ImageView) findViewById(R.id.button_Danmaku_Off);
		button_Danmaku_On = (ImageView) findViewById(R.id.button_Danmaku_On);
		button_Danmaku_Post = (ImageView) findViewById(R.id.button_Danmaku_Post);
		button_Video_Brightness = (ImageView) findViewById(R.id.button_Video_Brightness);
		button_Video_Info = (ImageView) findViewById(R.id.button_Video_Info);
		button_Video__Moshi = (ImageView) findViewById(R.id.button_Video__Moshi);
		button_Video_Pause = (ImageView) findViewById(R.id.button_Video_Pause);
		button_Video_Play = (ImageView) findViewById(R.id.button_Video_Play);
		button_Video_Ratio = (ImageView) findViewById(R.id.button_Video_Ratio);
		contentLayer = findViewById(R.id.contentLayer);
		controlView = (GestureView) findViewById(R.id.controlView);
		danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
		image_Loading = (GifView) findViewById(R.id.image_Loading);
		image_Loading_Mask = findViewById(R.id.image_Loading_Mask);
		button_Back = (ImageView) findViewById(R.id.button_Back);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		text_Video_Duration = (TextView) findViewById(R.id.text_Video_Duration);
		text_Video_Info = (TextView) findViewById(R.id.text_Video_Info);
		text_Video_Name = (TextView) findViewById(R.id.text_Video_Name);
		text_Video_Position = (TextView) findViewById(R.id.text_Video_Position);
		text_Video_Seek = (TextView) findViewById(R.id.text_Video_Seek);
		videoView = (VideoView) findViewById(R.id.videoView);
		video_Info = findViewById(R.id.video_Info);
		video_Info_BitRate = (TextView) findViewById(R.id.video_Info_BitRate);
		video_Info_FrameRate = (TextView) findViewById(R.id.video_Info_FrameRate);
		video_Info_Resolution = (TextView) findViewById(R.id.video_Info_Resolution);
	}
	final boolean isShowBuffering() {
		return this.image_Loading.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 解析源地址
	 * 
	 * @param episode
	 */
	private void parseSourceUrl(VideoEpisode episode) {
		// A null episode falls back to a fixed source and id pair.
		if (episode == null) {
			parserSo("李晓文测试直播", "李晓文直播测试");
		} else {
			parserSo(episode.getSite(), episode.getSource_id());
		}

	}
	final void pause(boolean manual) {
		videoView.pause(manual);
	}
	final void play() {
		videoView.play();
	}
	private void setBrightnessImage(int resId) {
		button_Video_Brightness.setImageResource(resId);
	}
	final void setRatioButtonImage(int resId) {
		button_Video_Ratio.setImageResource(resId);
	}
	final void showBuffering(boolean setMask) {
		// The danmaku layer pauses along with the spinner. The mask is shown only when asked for:
		// onStopTrackingTouch asks for it, onInitProgress does not.
		image_Loading.setVisibility(View.VISIBLE);
		danmakuView.pause();
		if (setMask) {
			image_Loading_Mask.setVisibility(View.VISIBLE);
		}
	}
	private void showControl() {
		contentLayer.setVisibility(View.VISIBLE);
	}
	private void showPause() {
		button_Video_Play.setVisibility(View.GONE);
		button_Video_Pause.setVisibility(View.VISIBLE);
	}
	final void showPlay() {
		button_Video_Play.setVisibility(View.VISIBLE);
		button_Video_Pause.setVisibility(View.GONE);
	}
	final void showPost() {
		helper.show();
		this.danmakuFocus = true;
		this.lockScreen = false;
	}
	private void stop() {
        // The flag is set first. The once-per-second timer is then cancelled, so no more ticks run
        // while both players are stopped and destroyed, before finish() closes the activity.
        finish = true;
        if (timerUpdate != null) {
            timerUpdate.cancel();
        }
        danmakuView.stop();
        danmakuView.destroy();
        videoView.stop();
        videoView.destroy();
        finish();
    }
	final void toggleControl() {
		// Showing the controls resets overlay_Count to 10. Hiding them also closes the post panel
		// through hideControl and hides the video info panel.
		if (contentLayer.getVisibility() == View.GONE) {
			showControl();
			overlay_Count = 10;
		} else {
			hideControl();
			video_Info.setVisibility(View.GONE);
		}
	}
	/**
	 * 更新控制面板指示器
	 * 
	 * @param pos
	 */
	private void updateIndicator(int pos) {
		// pos is in milliseconds. For example 754000 gives 754 s, which is 0 h, 12 min and 34 s,
		// shown as 00:12:34.
		int StimeInt = pos / 1000;
		int Shour = StimeInt / 3600;
		int Sminute = (StimeInt - Shour * 3600) / 60;
		int Ssecond = StimeInt - Shour * 3600 - Sminute * 60;
		String displayTime = (Shour < 10 ? "0" : "") + Shour + ":" + (Sminute < 10 ? "0" : "") + 
				Sminute + ":" + (Ssecond < 10 ? "0" : "") + Ssecond;
		text_Video_Seek.setText(displayTime);
	}
	
	
	/**
	 * 降低音量
	 */
	private void volumeDown() {
		// volume starts from the music stream volume read in onInitData and is kept between 0 and
		// volumeMax. With volumeMax 15 and volume at 15, volumeUp stays at 15.
		volume--;
		if (volume < 0){
			volume = 0;
		}
		changeVolume(volume);
	}

	/**
	 * 改变系统音量
	 */
	private void changeVolume(int volume) {
		// FLAG_SHOW_UI makes the system volume panel appear.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
	}

	

	/**
	 * 增高音量
	 */
	private void volumeUp() {
		volume++;
		if (volume > volumeMax){
			volume = volumeMax;
		}
		changeVolume(volume);
	}


	@Override
	public final void destroy() {
		// Only sets the finish flag; unlike stop, it releases nothing.
		finish = true;
	}
	
	public List<String> getData() {
		List<String> lists = HSApplication.getListMoshi();
		if (lists == null) {
			return null;
		}
		return lists;
	}
	
	protected void initPopuptWindow() {
		// 获取自定义布局文件pop_moshi.xml的视图
		View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_moshi, null, false);
		// 创建PopupWindow实例,150,300分别是宽度和高度
		x = getWindowManager().getDefaultDisplay().getWidth();
		// x and y record the display size. The window created here is focusable, but this method
		// does not show it.
		y = getWindowManager().getDefaultDisplay().getHeight();
		popupWindow = new PopupWindow(popupWindow_view, 150, 300, true);
		listMoshi = getData();
		listview_moshi = (ListView) popupWindow_view.findViewById(R.id.listview_moshi);
		// getData is read again for the adapter, and a null list from HSApplication is passed on
		// as it is.
		listview_moshi.setAdapter(new PlayModeAdapter(this, PlayerActivity.this, this.getData()));
		listview_moshi.setOnItemClickListener(new PlayModeItemClickListener(this));
		popupWindow_view.setOnTouchListener(new PopupTouchListener(this));
	}
	
	/**
	 * 设置屏幕亮度
	 * 
	 * @param value
	 */
	final void changeBrightness(int value) {
			// Values 0 to 3 pick system, full, half or one-tenth brightness, each with its own
			// icon. Any other value leaves screenBrightness as it was but still reapplies the
			// attributes.
			final WindowManager.LayoutParams params = getWindow().getAttributes();
			switch (value) {
			case 0:
				params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				setBrightnessImage(R.drawable.button_video_brightness_sys);
				break;
			case 1:
				params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
				setBrightnessImage(R.drawable.button_video_brightness_100);
				break;
			case 2:
				params.screenBrightness = 0.5f;
				setBrightnessImage(R.drawable.button_video_brightness_50);
				break;
			case 3:
				params.screenBrightness = 0.1f;
				setBrightnessImage(R.drawable.button_video_brightness_10);
				break;
			}
			getWindow().setAttributes(params);
	}

	private ImageView button_Video_Brightness;//亮度
	private ImageView button_Video__Moshi;//清晰度
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on onStart having registered the receiver, because unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		unregisterReceiver(danmuOKreceiver);
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public final void onDanmakuLoaded() {
		String strText = getString(R.string.info_Danmaku_Loaded);
		if (danmakuView != null) {  
			// Adds the danmaku count and the current definition name to the running info text.
			// createVideo runs even when danmakuView is null.
			info_Text += String.format(strText, new Object[]{danmakuView.getCount()});
			info_Text += String.format(getString(R.string.info_Notification_Decode),playModeName[playMode]);
			text_Video_Info.setText(info_Text);
		}
      createVideo();
	}

	@Override
	public final void onDanmakuPostFailed() {
		showToast(R.string.info_Danmaku_Post_Failed);
	}

	@Override
	public final void onDanmakuPostSuccess() {
		showToast(R.string.info_Danmaku_Post_Success);
		showPause();
		hidePost();
		play();
	}
    @Override
	public final void onExtraClick() {
	    showPause();
	    hidePost();
	    play();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Only download-rate changes update text_Speed, and every info code is reported as handled
		// by returning true.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:// 下载速率变化
			text_Speed.setText(extra + "kb/s");
			break;
		default:
			break;
		}
		return true;
	}
    
	@Override
	public final void onInitAction() {
		// Needs initViews to have found the views and onInitCallBack to have built clickEvent and
		// videoPlayEvent. Without them the calls throw or set null listeners.
		button_Video_Info.setOnClickListener(clickEvent);
		button_Video__Moshi.setOnClickListener(clickEvent);
		button_Danmaku_Post.setOnClickListener(clickEvent);
		button_Video_Pause.setOnClickListener(clickEvent);
		button_Video_Play.setOnClickListener(clickEvent);
		button_Video_Ratio.setOnClickListener(clickEvent);
		button_Danmaku_Off.setOnClickListener(clickEvent);
		button_Danmaku_On.setOnClickListener(clickEvent);
		button_Video_Brightness.setOnClickListener(clickEvent);
		helper.setOnPostEvent(this);
		seekBar.setOnSeekBarChangeListener(this);
		controlView.setOnClickListener(clickEvent);
		danmakuView.setOnDanmakuEvent(this);
		videoView.setOnVideoPlayEvent(videoPlayEvent);
		button_Back.setOnClickListener(clickEvent);
	}
	@Override
	public final void onInitCallBack() {
		// Builds every callback object bound to this activity. Any earlier timerUpdateTask is
		// cancelled and replaced, so initUI can schedule a task that is still fresh.
		clickEvent = new PlayerClickListener(this);
		overlay_Handler = new Handler(new OverlayHideCallback(this));
		overlay_Thread = new OverlayCountdownThread(this);
		parseEvent = new ParseEventListener(this);
		videoPlayEvent = new VideoPlayEventListener(this);
		if (timerUpdateTask != null) {
			timerUpdateTask.cancel();
		}
		timerUpdateTask = new ProgressTimerTask(this);
		UIHandler = new Handler(new UIHandlerCallback(this));
	}
	
	
	
	@Override
	public final void onInitContent() {
		setContentView(R.layout.gmyplayeractivity);
	}
	@Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final void onInitData() {
		activityPlayer = this;
		Intent intent = getIntent();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕长亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		app = HSApplication.getInstance();
		// Starts at the stored definition (1 unless one was chosen); the error handler steps it downward.
		playMode = app.getSetting().getPlayMode();
		if (intent.getStringExtra("videoEpisode") != null) {
			videoEpisode = GsonUtil.fromJson(intent.getStringExtra("videoEpisode"), VideoEpisode.class);
		}
		if (intent.getStringExtra("acId") != null) {
			acId = intent.getStringExtra("acId");
			// vid is static, so the last opened acId stays visible to other code after this
			// activity ends.
			vid = acId;
		}
		if(intent.getBooleanExtra("islive", false)){
			islive=true;
		}
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		volumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Half the display size in pixels, so a 1080x1920 display gives 540 and 960.
		gestureX = getResources().getDisplayMetrics().widthPixels / 2;
	    gestureY = getResources().getDisplayMetrics().heightPixels / 2;
		playModeName = new String[] { "标清", "高清", "超清" };
		// The density is cut down to an int, so 2.75 becomes 2; onInitView then scales the loading
		// GIF by it.
		density = ((int) getResources().getDisplayMetrics().density);

		// 焦点处理
		lockScreen = false;
		danmakuFocus = false;
		finish = false;

		// 倒计时初始化
		overlay_Count = 0;

		// 弹幕焦点控制
		if (helper == null) helper = new Helper_PostView(this);
		
		//获得屏幕高度
		totalY = getWindowManager().getDefaultDisplay().getHeight();
		// Display width in pixels, used as the starting x of each flying text in flyDanmu.
		totalX = getWindowManager().getDefaultDisplay().getWidth();
		
		// Fresh lists on every call, so danmaku views from an earlier setup are no longer tracked.
		listTV = new ArrayList<TextView>();
	    listStr = new ArrayList<String>();
	    
	    fl = (FrameLayout) findViewById(R.id.framelayout);
		if (isFirstplay) {
			isFirstplay = false;
	    }
		text_Speed = (TextView) this.findViewById(R.id.sudu2);
		// 得到速度
		new DownSpeedThread(this).start();
	}
	@Override
	public final void onInitProgress() {
		// Without a network only the post panel is closed; loading still goes on.
		if (!NetUtil.isNetAvaliable(this)) {
			this.hidePost();
		}

		showBuffering(false);

		// An init failure is reported as error -2 through videoPlayEvent, so onInitCallBack must
		// already have run.
		if (!videoView.init(this, this.filterDecode(this.playMode))) {
			videoPlayEvent.onError(-2);
		}

		info_Text += getString(R.string.info_Notification_Parsing);
		text_Video_Info.setText(info_Text);

		// Parsing runs only when no clip arrays exist yet.
		if (targetUrl == null || targetUrl.size() == 0) {
			parseSourceUrl(videoEpisode);
		}
	}
	@Override
	public final void onInitView() {
		if (videoEpisode != null && videoEpisode.getName() != null) {
			text_Video_Name.setText(videoEpisode.getName());
		}
		// 暂停界面init
		hideControl();
		// 弹幕相关init
		danmakuView.setMode(1);
		image_Loading.setGifImage(R.drawable.image_acnya);
		// The size scales with the truncated density, so density 2 gives 130 by 120.
		image_Loading.setShowDimension(density * 65, density * 60);
	}
	
	@Override
	public final void onMenuCreate() {

	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user are recorded. Calls to setProgress from code arrive with fromUser
		// false and are ignored here.
		if (fromUser) {
			seekProgress = progress;
			updateIndicator(progress);
			this.progress = progress;
			UIHandler.sendEmptyMessage(UPDATE_TIMER);
		}
	}
	/**
	 * 当Activity不是第一次被开启的时候调用。
	 */
	@Override
	public final void onResume() {
		super.onResume();
		 if((videoView != null) && (videoView.canResume())) {
		    play();
		 }
	}
	
	@Override
	public boolean onSendClick(String text) {
		// The result of DanmakuView.post is passed back to the caller as it is.
		return danmakuView.post(getActivity(), text);
	}

	/**
	 * 当Activity被开启的时候 先被调用的是onCreate，当Activity的UI组件将要出现之前的时候调用该方法
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 注册视图
		initViews();
		// The receiver is created and registered only once, while initViews still runs on every
		// start. On Android 13 and later it is registered as not exported, so broadcasts from
		// other apps do not reach it.
		if (danmuOKreceiver == null) {
		danmuOKreceiver = new DanmukuPostOKReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("danmupostok");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(danmuOKreceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(danmuOKreceiver, filter);
		}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// lockScreen stays true and playback stays paused during the drag. The indicator shows the
		// last seekProgress until onProgressChanged updates it.
		lockScreen = true;
	    text_Video_Seek.setVisibility(View.VISIBLE);
	    pause(false);
	    updateIndicator(seekProgress);
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		lockScreen = false;
		text_Video_Seek.setVisibility(View.GONE);
		// The danmaku timing is moved to the target before the player plays and seeks. The
		// buffering mask stays visible until hideBuffering hides it.
		hideControl();
		showBuffering(true);
		danmakuView.setTiming(seekProgress);
		videoView.play();
		videoView.seek(seekProgress);
	}
	
	/**
	 * 解析回调处理
	 */
	Handler mHandler = new ParseResultHandler(this);
	Handler speedHandler = new DownSpeedHandler(this);
	
	
	/**
	 * The new text view is tracked in listTV and added to fl. When its animation ends,
	 * DanmuAnimationListener hides it along with every other tracked view.
	 */
	public void flyDanmu(String text,int sec){
			
		    // 实例化布局的各参数设置
	  		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	  		                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	  		params.setMargins(2, 2, 2, 2);
	  		
	  		//实例化TextView
	  		TextView tv = new TextView(this);
	  		tv.setLayoutParams(params);
	  		tv.setText(text);
	  		tv.setTextSize(36);
	  		tv.setTextColor(Color.rgb(255, 0, 0));
		    
		    //弹幕动画部分
		    //平移起始位置:从屏幕右边开始滚动
		    float fromXDelta = totalX;
		    //平移结束位置;向左滚动到屏幕左边
		    float toXDelta = 0;
		    //竖起方向随机出现
		    float fromYDelta = Math.round(100 + Math.random()*300);
		    float toYDelta = fromYDelta;
		    //实例化平移动画
		    TranslateAnimation danmu = new TranslateAnimation(fromXDelta,toXDelta, fromYDelta, toYDelta);
		    //弹幕动画时长
		    danmu.setDuration((sec)*1000);
		    //要操作的动画
		    tv.setAnimation(danmu);
		    //把弹幕装入集合中，方便管理
		    listTV.add(tv);
		    //添加到视图中
		    fl.addView(tv);
		    //设置可见:因为默认不可见，在动画结束后，设置为不可见
		    tv.setVisibility(View.VISIBLE);
		    //为动画设置事件，在动画结束后，将弹幕隐藏
		    danmu.setAnimationListener(new DanmuAnimationListener(this, tv));
		  
	}
	
	/**
	 * Set from the acId extra in onInitData and shared through the class, not the instance.
	 */
	public static String vid;
}
