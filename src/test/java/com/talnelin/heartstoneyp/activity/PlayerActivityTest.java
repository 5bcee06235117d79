/*
 * Opens PlayerActivity through Navigator.playVideo, as the app does, launching it from the intent
 * Navigator queued on the application. open then polls until the view is prepared and playing. The
 * controller and activity are kept in fields, so closePlayer can destroy the video view and run
 * the activity to destroy after each test. closePlayer also resets the saved play mode to 1. Tests
 * reach into the activity's fields and UI handler to drive seeking, timer and buffering messages,
 * and check results against the server log and its "player" data.
 */
package com.talnelin.heartstoneyp.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelin.heartstoneyp.app.HSApplication;
import com.talnelin.heartstoneyp.bean.VideoEpisode;
import com.talnelin.heartstoneyp.tools.GsonUtil;
import com.valrerel.app.R;
import com.valrerel.app.util.Navigator;

import io.vov.vitamio.Metadata;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player, opened as the app opens it (Navigator), against the stand-in servers. */
public class PlayerActivityTest extends ServerTestCase {
	/**
	 * The vid demo01 is the key used by the title view, the danmaku request and the server's
	 * danmaku data.
	 */
	static final String DEMO = "http://v.youku.com/player/getRealM3U8/vid/demo01/type/mp4/v.m3u8";
	ActivityController<PlayerActivity> controller;
	PlayerActivity a;

	@After
	public void closePlayer() {
		// a is null when the test launched no player. Otherwise the video view is destroyed, then
		// the controller takes the activity through pause, stop and destroy.
		if (a != null) {
			a.videoView.destroy();
			controller.pause().stop().destroy();
		}
		// Puts the stored play mode back to 1, since definitionChoiceRestartsInIt saves 0.
		HSApplication.getInstance().getSetting().setPlayMode(1);
	}

	PlayerActivity launch(Intent intent) {
		// setup runs the activity from create through resume. The field a is reassigned here, so
		// the helpers and closePlayer always see the newest player.
		controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
		return a = controller.get();
	}

	PlayerActivity open(String url) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// playVideo starts the activity from the application context, so the intent is read from
		// the application's shadow, not from an activity's.
		Navigator.playVideo(app, url);
		launch(shadowOf(app).getNextStartedActivity());
		waitFor("first play", new Callable<Boolean>() {
			public Boolean call() {
				return a.viewPrepared && a.videoView.isPlaying();
			}
		});
		return a;
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void opensParsesLoadsDanmakuAndPlays() throws Exception {
		open(DEMO);
		assertEquals("demo01", text(R.id.text_Video_Name));
		// A 60-second video shows as 00:01:00 and sets the seek bar maximum to 60000 milliseconds.
		// The two comments from the danmaku request are already loaded.
		assertEquals("00:01:00", text(R.id.text_Video_Duration));
		assertEquals(60000, a.seekBar.getMax());
		assertEquals(2, a.danmakuView.getCount());
		assertEquals(View.GONE, a.findViewById(R.id.text_Video_Info).getVisibility());
		assertTrue(server.log.contains("GET danmaku.player.example/danmaku/list?vid=demo01"));
		// The position view leaves 00:00:00 only after the progress timer has run during playback.
		waitFor("position shown", new Callable<Boolean>() {
			public Boolean call() {
				return a.seekBar.getProgress() > 0 && !text(R.id.text_Video_Position).equals("00:00:00");
			}
		});
	}

	@Test
	public void pausePlaySeekRatioInfoAndControls() throws Exception {
		open(DEMO);
		// Tapping the control view shows the controls and the info button opens the content layer.
		// The wait then requires both the layer and the info panel to hide on their own.
		click(R.id.controlView);
		click(R.id.button_Video_Info);
		assertEquals(View.VISIBLE, a.contentLayer.getVisibility());
		a.overlay_Count = 2;
		waitFor("controls hidden", new Callable<Boolean>() {
			public Boolean call() {
				return a.contentLayer.getVisibility() == View.GONE && a.video_Info.getVisibility() == View.GONE;
			}
		});
		click(R.id.button_Video_Pause);
		assertFalse(a.videoView.isPlaying());
		// A lifecycle pause and resume after a manual pause keeps playback paused. A pause caused
		// only by the lifecycle resumes playback on resume.
		controller.pause().resume();
		assertFalse("a manual pause stays paused", a.videoView.isPlaying());
		click(R.id.button_Video_Play);
		assertTrue(a.videoView.isPlaying());
		controller.pause();
		assertFalse(a.videoView.isPlaying());
		controller.resume();
		assertTrue(a.videoView.isPlaying());

		// Seeking goes through the listener calls in order: start tracking, then progress 31200 ms
		// (shown as 00:00:31 by dropping the milliseconds), then stop, which seeks the video.
		a.onStartTrackingTouch(a.seekBar);
		a.onProgressChanged(a.seekBar, 31200, true);
		assertEquals("00:00:31", text(R.id.text_Video_Seek));
		a.onStopTrackingTouch(a.seekBar);
		assertTrue(a.videoView.getVideoPosition() >= 31200);

		// After one click the ratio button shows the default ratio drawable.
		click(R.id.button_Video_Ratio);
		assertEquals(R.drawable.button_video_ratio_default,
				shadowOf(((android.widget.ImageView) a.findViewById(R.id.button_Video_Ratio)).getDrawable()).getCreatedFromResId());
		click(R.id.button_Video_Info);
		assertEquals(View.VISIBLE, a.video_Info.getVisibility());
		// The info panel shows the stream's 1280x720 resolution and 1200 kbps bit rate.
		assertEquals("分辨率：1280x720", text(R.id.video_Info_Resolution));
		assertEquals("码率：1200kbps", text(R.id.video_Info_BitRate));

	}

	@Test
	public void definitionChoiceRestartsInIt() throws Exception {
		// a video row's stream (【视频】隐藏房间全收集): every definition offered plays
		open("http://v.youku.com/player/getRealM3U8/vid/XNz1001/type/mp4/v.m3u8");
		click(R.id.button_Video__Moshi);
		assertTrue(a.popupWindow.isShowing());
		ListView list = (ListView) a.popupWindow.getContentView().findViewById(R.id.listview_moshi);
		// The popup lists three definitions, the first being standard definition. Choosing index 0
		// saves play mode 0 and reloads the stream as the flv type, which is 640 pixels wide.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("标清", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		list.performItemClick(null, 0, 0);
		assertEquals(0, HSApplication.getInstance().getSetting().getPlayMode());
		assertEquals(0, a.playMode);
		waitFor("LD playing", new Callable<Boolean>() {
			public Boolean call() {
				return a.videoView.isPlaying() && a.videoView.getMetadata() != null;
			}
		});
		assertTrue(server.log.contains("GET v.youku.com/player/getRealM3U8/vid/XNz1001/type/flv/v.m3u8"));
		assertEquals(640, a.videoView.getMetadata().getInt(Metadata.VIDEO_WIDTH));
	}

	@Test
	public void danmakuOffOnAndPost() throws Exception {
		open(DEMO);
		// Going to the background and back must leave exactly one danmupostok receiver registered,
		// not two.
		controller.pause().stop().restart().resume(); // to the background and back
		assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("danmupostok")).size());
		click(R.id.button_Danmaku_Off);
		assertEquals(View.VISIBLE, a.findViewById(R.id.button_Danmaku_On).getVisibility());
		click(R.id.button_Danmaku_On);
		assertEquals(View.VISIBLE, a.findViewById(R.id.button_Danmaku_Off).getVisibility());

		// BACK while the post helper is showing closes only the helper; the player neither
		// finishes nor stops playing.
		click(R.id.button_Danmaku_Post);
		assertTrue(a.helper.isShowing());
		a.onBackPressed();
		assertFalse(a.helper.isShowing());
		assertFalse(a.isFinishing());
		assertTrue(a.videoView.isPlaying());

		click(R.id.button_Danmaku_Post);
		((EditText) a.findViewById(R.id.edit_Danmaku)).setText("好看");
		// Sending adds the text as a single flying TextView in framelayout and hides the helper.
		// It also raises the danmaku count from 2 to 3 and stores the text in the server's demo01
		// list.
		click(R.id.button_Danmaku_Send);
		final FrameLayout fl = (FrameLayout) a.findViewById(R.id.framelayout);
		waitFor("posted text flies", new Callable<Boolean>() {
			public Boolean call() {
				return fl.getChildCount() == 1;
			}
		});
		assertEquals("好看", ((TextView) fl.getChildAt(0)).getText().toString());
		assertFalse(a.helper.isShowing());
		assertEquals(3, a.danmakuView.getCount());
		assertTrue(server.data("player").getAsJsonObject("danmaku").getAsJsonArray("demo01").toString().contains("好看"));
	}

	@Test
	public void undecodableDefinitionFallsBackThenCloses() throws Exception {
		// For demo02 the player falls back to play mode 0, and its info text says it is retrying
		// in standard definition. For demo03 the player finishes with result code -4 and playMode
		// -1.
		open("http://v.youku.com/player/getRealM3U8/vid/demo02/type/mp4/v.m3u8");
		assertEquals(0, a.playMode);
		assertTrue(a.info_Text.contains("改用标清模式重试"));
		// The first player is torn down by hand before the second launch, because launch replaces
		// the a and controller fields.
		a.videoView.destroy();
		controller.pause().stop().destroy();

		Application app = RuntimeEnvironment.getApplication();
		Navigator.playVideo(app, "http://v.youku.com/player/getRealM3U8/vid/demo03/type/mp4/v.m3u8");
		launch(shadowOf(app).getNextStartedActivity());
		waitFor("closed", new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals(-4, shadowOf(a).getResultCode());
		assertEquals(-1, a.playMode);
	}

	@Test
	public void unparsableSourceCloses() throws Exception {
		// With a null episode and id there is nothing to parse: once the looper idles, the
		// activity is finishing and its finish flag is set.
		launch(PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertTrue(a.finish);
	}

	@Test
	public void endAndBackClose() throws Exception {
		open(DEMO);
		// Seeking to 59800, 200 ms before the end, lets playback reach the end quickly, and
		// reaching the end closes the player.
		a.videoView.seek(59800);
		waitFor("end of video", new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertFalse(a.videoView.isPlaying());
		a.videoView.destroy();
		controller.pause().stop().destroy();

		open(DEMO);
		// The back button finishes the player and stops playback at once, without waiting.
		click(R.id.button_Back);
		assertTrue(a.isFinishing());
		assertFalse(a.videoView.isPlaying());
	}

	@Test
	public void otherSourcesGetTheTimeStampAppended() throws Exception {
		// A source_id that is not a getRealM3U8 url yields a single target url, with the ts
		// parameter appended. The assertion pins the exact string the player builds, and the
		// duration must read 5 seconds.
		VideoEpisode e = GsonUtil.fromJson("{\"id\":\"c1\",\"site\":\"youku\",\"source_id\":\"http://cdn.player.example/st/clip.m3u8?k=1\"}",
				VideoEpisode.class);
		launch(PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), e, e.getId()));
		waitFor("first play", new Callable<Boolean>() {
			public Boolean call() {
				return a.viewPrepared;
			}
		});
		assertEquals(1, a.targetUrl.size());
		assertEquals("http://cdn.player.example/st/clip.m3u8?k=1&ts=0clip.m3u8?k=1&ts=0", a.targetUrl.get(0)[0].getUrl());
		assertEquals("00:00:05", text(R.id.text_Video_Duration));
	}

	@Test
	public void episodeWithoutIdPlays() throws Exception {
		// An episode with no id still plays; the null id passed to createIntent must not stop the
		// load.
		VideoEpisode e = GsonUtil.fromJson("{\"site\":\"ikan\",\"source_id\":\"" + DEMO + "\"}", VideoEpisode.class);
		launch(PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), e, null));
		waitFor("first play", new Callable<Boolean>() {
			public Boolean call() {
				return a.viewPrepared && a.videoView.isPlaying();
			}
		});
	}

	@Test
	public void timerMessagesShowTimesAndBuffering() throws Exception {
		launch(PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), null, null));
		// 3725000 ms is 1 h 2 min 5 s, so UPDATE_TIMER shows 01:02:05. 59999 ms drops its
		// milliseconds and shows as 00:00:59.
		a.progress = 3725000;
		a.UIHandler.sendEmptyMessage(PlayerActivity.UPDATE_TIMER);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("01:02:05", text(R.id.text_Video_Position));
		a.onProgressChanged(a.seekBar, 59999, true);
		assertEquals("00:00:59", text(R.id.text_Video_Seek));

		// SHOW_BUFFERING hides the danmaku view and HIDE_BUFFERING shows it again. Each idle runs
		// the queued message before the check.
		a.UIHandler.sendEmptyMessage(PlayerActivity.SHOW_BUFFERING);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.danmakuView.getVisibility());
		a.UIHandler.sendEmptyMessage(PlayerActivity.HIDE_BUFFERING);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("comments show again after buffering", View.VISIBLE, a.danmakuView.getVisibility());
	}
}
