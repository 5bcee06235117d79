package com.valrerel.app.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valrerel.app.HomeActivity;
import com.valrerel.app.MainApp;
import com.valrerel.app.R;
import com.valrerel.app.json.ChatroomInfo;
import com.valrerel.app.json.MessageInfo;
import com.valrerel.app.util.HttpRequestClient;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.ServerTestCase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatroomTest extends ServerTestCase {

	/** Opens room 1 as ChatroomListener leaves it and waits for its newest page (6 of its 8 seeded messages). */
	private ChatroomActivity openRoom() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as after a tap on a device
		ChatroomInfo room = new ChatroomInfo();
		room.ID = 1;
		room.Name = "综合";
		MainApp.getInstance().currentRoom = room;
		ChatroomActivity a = Robolectric.buildActivity(ChatroomActivity.class).setup().get();
		waitCount(a, 6);
		return a;
	}

	/**
	 * Fails after waitFor's ten seconds unless the adapter holds exactly n rows; the check is
	 * equality, so overshooting n also times out.
	 */
	private static void waitCount(final ChatroomActivity a, final int n) throws Exception {
		waitFor(n + " messages", new Callable<Boolean>() {
			public Boolean call() {
				return a.adapter.getCount() == n;
			}
		});
	}

	/**
	 * The list is ordered oldest first, so the last row is the newest message.
	 */
	private static MessageInfo last(ChatroomActivity a) {
		return (MessageInfo) a.adapter.getItem(a.adapter.getCount() - 1);
	}

	private int requests(String path) {
		int n = 0;
		// Counts every log line containing path, holding the list's monitor for the whole
		// iteration.
		synchronized (server.log) {
			for (String line : server.log) if (line.contains(path)) n++;
		}
		return n;
	}

	private static void write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/**
	 * The down time is fixed and the event time is given, so tests set the gap between press and
	 * release themselves: 500 ms is too short, and 1600 ms is sent with Duration 2.
	 */
	private static void touch(ChatroomActivity a, int action, long time, float y) {
		a.recorderButton.dispatchTouchEvent(MotionEvent.obtain(1000, time, action, 10, y, 0));
	}

	@Test
	public void homeChatroomButtonOpensFirstRoomThatTheAppLoaded() throws Exception {
		final MainApp app = MainApp.getInstance();
		waitFor("room list loaded when the app started", new Callable<Boolean>() {
			public Boolean call() {
				return app.chatroomData != null;
			}
		});
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.center_btn01).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatroomActivity.class.getName(), started.getComponent().getClassName());
		ChatroomActivity room = Robolectric.buildActivity(ChatroomActivity.class, started).setup().get();
		assertEquals("综合聊天室", room.titleText.getText().toString());
		assertEquals(1, room.roomId);

		// An empty rooms array makes the refetch below leave no room to open, so the button shows
		// a toast instead of starting an activity.
		server.data("chat").add("rooms", new com.google.gson.JsonArray());
		app.chatroomData.fetchFromNetwork();
		home.findViewById(R.id.center_btn01).performClick();
		assertEquals("即将开放聊天室", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void messagesLoadNewestLastAndRefreshBroadcastReloadsOnlyItsRoom() throws Exception {
		ChatroomActivity a = openRoom();
		assertEquals(3, ((MessageInfo) a.adapter.getItem(0)).ID);
		assertEquals(9, last(a).ID);
		// The list is scrolled to its end: the sixth message row, counted after any headers, is
		// visible.
		assertTrue(a.listView.getLastVisiblePosition() >= a.listView.getHeaderViewsCount() + 5);
		assertEquals("no load-more footer that nothing answers", 0, a.listView.getFooterViewsCount());

		JsonObject m = new JsonObject();
		m.addProperty("ID", 10);
		m.addProperty("RoomID", 1);
		m.addProperty("ContentType", 0);
		m.addProperty("Content", "新消息");
		server.data("chat").getAsJsonArray("messages").add(m);
		int loads = requests("/roomapi/Messages");
		// A refresh for room "2", sent as a string extra, must not reload the open room 1; settle
		// gives any such load 300 ms to show in the log.
		a.sendBroadcast(new Intent("com.valrerel.app.action.ChatroomView_Refresh").putExtra("roomid", "2"));
		settle(300);
		assertEquals(loads, requests("/roomapi/Messages"));

		// a chat push for the open room arrives through the push receiver
		a.sendBroadcast(new Intent("com.igexin.sdk.action.pushmessage").putExtra("payload", "chatroom:1".getBytes()));
		// The push makes the room reload, which picks up message 10 added to the server above.
		waitCount(a, 7);
		assertEquals("新消息", last(a).Content);
	}

	@Test
	public void pullLoadsOlderMessagesBeforeTheShownOnes() throws Exception {
		ChatroomActivity a = openRoom();
		// A pull fetches the two messages older than 3, and they go in front of the six shown.
		a.onRefresh();
		waitCount(a, 8);
		assertEquals(1, ((MessageInfo) a.adapter.getItem(0)).ID);
		assertEquals(9, last(a).ID);
	}

	@Test
	public void sendTextPostsItAndReloadsButEmptyTextIsNotSent() throws Exception {
		final ChatroomActivity a = openRoom();
		a.replyEdit.setText("   ");
		a.sendButton.performClick();
		settle(300);
		// Text of only spaces is not sent: after 300 ms the log holds no Send request.
		assertEquals(0, requests("/roomapi/Send"));

		a.replyEdit.setText("你好");
		a.sendButton.performClick();
		// The input is cleared at once, before the send finishes; the text then appears as the
		// newest message after the reload.
		assertEquals("", a.replyEdit.getText().toString());
		waitFor("sent text listed", new Callable<Boolean>() {
			public Boolean call() {
				return "你好".equals(last(a).Content);
			}
		});
		assertEquals(0, last(a).ContentType);
	}

	@Test
	public void facePanelPagesInsertsDeletesEmptiesAndClosesOnBack() throws Exception {
		ChatroomActivity a = openRoom();
		a.faceButton.performClick();
		assertEquals(View.VISIBLE, a.faceView.getVisibility());
		assertEquals(1, a.faceButton.getTag());
		a.indicatorImages[2].performClick();
		assertEquals(2, a.currentPage);
		// The chosen page's indicator is disabled while the others stay enabled.
		assertFalse(a.indicatorImages[2].isEnabled());
		assertTrue(a.indicatorImages[0].isEnabled());

		String face = a.getResources().getStringArray(R.array.expression_names)[1];
		a.replyEdit.setText("a");
		a.replyEdit.setSelection(1);
		((GridView) a.faceScroll.getChildAt(0)).performItemClick(null, 1, 1);
		assertEquals("a" + face, a.replyEdit.getText().toString());
		a.faceDeleteButton.performClick();
		assertEquals("a", a.replyEdit.getText().toString());
		a.faceEmptyButton.performClick();
		assertEquals("", a.replyEdit.getText().toString());

		// The first back only closes the panel; the second finishes the activity.
		a.onBackPressed();
		assertEquals(View.GONE, a.faceView.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void noPictureFolderShowsANoticeAndBackLeaves() throws Exception {
		File dir = new File(ChatroomActivity.picturePath);
		File[] old = dir.listFiles();
		// The folder's files are deleted first, since File.delete does not remove a folder that
		// still holds files.
		if (old != null) for (File f : old) f.delete();
		dir.delete();
		dir.getParentFile().mkdirs();
		write(dir, ""); // a file where the folder goes
		try {
			ChatroomActivity a = Robolectric.buildActivity(ChatroomActivity.class).setup().get();
			assertEquals("无法创建资源文件夹，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
			a.onBackPressed();
			assertTrue(a.isFinishing());
		} finally {
			// Removing the file lets later tests create the picture folder again.
			dir.delete();
		}
	}

	@Test
	public void picturesFromAlbumAndCameraShowAtOnceAndUpload() throws Exception {
		final ChatroomActivity a = openRoom();
		a.addButton.performClick();
		assertEquals(View.VISIBLE, ChatroomActivity.messageLayout.getVisibility());
		a.tweetPubButton.performClick();
		// Item 0 of the picture dialog is the album choice, which starts an ACTION_PICK for a
		// result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File album = new File(a.getCacheDir(), "album.jpg");
		write(album, "ALBUM");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		// The picture is listed as soon as the result arrives, before its upload.
		assertEquals(7, a.adapter.getCount());
		assertEquals(1, last(a).ContentType);
		waitFor("album picture uploaded", new Callable<Boolean>() {
			public Boolean call() {
				return last(a).Content != null;
			}
		});
		// Fetching the uploaded address returns the bytes written to album.jpg.
		assertEquals("ALBUM", new String(new HttpRequestClient().getBytes(last(a).Content), "UTF-8"));

		// the camera's shot (its capture intent needs the device's media provider)
		a.cameraPath = a.getPicturePath() + "shot.jpg";
		write(new File(a.cameraPath), "CAMERA");
		// The camera result carries no data; the activity reads the shot from cameraPath.
		a.onActivityResult(PictureDialogListener.REQ_CAMERA, Activity.RESULT_OK, null);
		assertEquals(8, a.adapter.getCount());
		waitFor("camera picture uploaded", new Callable<Boolean>() {
			public Boolean call() {
				return last(a).Content != null;
			}
		});
		assertEquals("CAMERA", new String(new HttpRequestClient().getBytes(last(a).Content), "UTF-8"));
	}

	@Test
	public void failedPictureUploadLeavesTheList() throws Exception {
		final ChatroomActivity a = openRoom();
		a.roomId = 99; // a room the server does not know refuses the upload
		a.cameraPath = a.getPicturePath() + "shot.jpg";
		write(new File(a.cameraPath), "CAMERA");
		a.onActivityResult(PictureDialogListener.REQ_CAMERA, Activity.RESULT_OK, null);
		assertEquals(7, a.adapter.getCount());
		// The listed picture is taken out again when the upload fails, and a toast reports it.
		waitCount(a, 6);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void holdingRecordButtonRecordsAndReleaseSendsVoice() throws Exception {
		final ChatroomActivity a = openRoom();
		a.addButton.performClick();
		long t = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, t, 10);
		assertEquals(View.VISIBLE, a.recordAnimArea.getVisibility());
		write(new File(a.voiceDir, a.voiceFileName), "VOICE"); // what the microphone recorded
		// Robolectric's clock moves one second, so the timer text reads 1 second.
		shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
		assertEquals("1\"", a.recordTimeText.getText().toString());
		touch(a, MotionEvent.ACTION_UP, t + 1600, 10);
		assertEquals(View.GONE, a.recordAnimArea.getVisibility());
		assertEquals(7, a.adapter.getCount());
		assertEquals(2, last(a).ContentType);
		// A press held 1.6 s is recorded with Duration 2 and uploaded to an .amr address, as
		// checked below.
		waitFor("voice uploaded and recorder free", new Callable<Boolean>() {
			public Boolean call() {
				return last(a).Content != null && !a.voiceBusy;
			}
		});
		assertEquals(2, last(a).Duration);
		assertTrue(last(a).Content.endsWith(".amr"));
		assertEquals("VOICE", new String(new HttpRequestClient().getBytes(last(a).Content), "UTF-8"));
	}

	@Test
	public void tooShortOrSlidOffRecordingIsDeletedNotSent() throws Exception {
		ChatroomActivity a = openRoom();
		long t = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, t, 10);
		File shortFile = new File(a.voiceDir, a.voiceFileName);
		write(shortFile, "V");
		touch(a, MotionEvent.ACTION_UP, t + 500, 10);
		View tooShort = a.findViewById(R.id.tweet_pub_voice_rcd_hint_tooshort);
		// A release after 500 ms shows the too-short hint and deletes the recorded file; the hint
		// is gone again within 2 s.
		assertEquals(View.VISIBLE, tooShort.getVisibility());
		assertFalse(shortFile.exists());
		shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, tooShort.getVisibility());

		t = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, t, 10);
		File cancelled = new File(a.voiceDir, a.voiceFileName);
		write(cancelled, "V");
		// Moving to y = -2000, far above the button, shows the cancel hint; releasing there
		// deletes the file without listing or uploading it.
		touch(a, MotionEvent.ACTION_MOVE, t + 1000, -2000);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tweet_pub_voice_rcd_hint_cancel_area).getVisibility());
		touch(a, MotionEvent.ACTION_UP, t + 3000, -2000);
		assertFalse(cancelled.exists());
		assertEquals(6, a.adapter.getCount());
		assertEquals(0, requests("/roomapi/Upload"));
	}

	@Test
	public void amplitudeLevelPicksItsImage() throws Exception {
		ChatroomActivity a = openRoom();
		android.widget.ImageView amp = (android.widget.ImageView) a.findViewById(R.id.tweet_pub_voice_rcd_hint_anim);
		// The pairs pin the thresholds: below 2 gives amp1, 2 gives amp2, 11.9 is still amp6, 12
		// and above give amp7, and -1 also maps to amp7.
		double[] levels = {1.9, 2, 5.8, 11.9, 12, 30, -1};
		int[] images = {R.drawable.tweet_amp1, R.drawable.tweet_amp2, R.drawable.tweet_amp3, R.drawable.tweet_amp6,
				R.drawable.tweet_amp7, R.drawable.tweet_amp7, R.drawable.tweet_amp7};
		for (int i = 0; i < levels.length; i++) {
			a.updateAmplitude(levels[i]);
			assertEquals("level " + levels[i], images[i], shadowOf(amp.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void touchOutsideTheInputHidesTheKeyboard() throws Exception {
		ChatroomActivity a = openRoom();
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		a.replyEdit.requestFocus();
		shadowOf(a).setCurrentFocus(a.replyEdit); // the host's activity reports focus only as told
		imm.showSoftInput(a.replyEdit, 0);
		int[] at = new int[2];
		a.replyEdit.getLocationInWindow(at);
		// A press inside the edit box keeps the keyboard; a press 50 px above it hides the
		// keyboard.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		assertTrue(shadowOf(imm).isSoftInputVisible());
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] - 50, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
