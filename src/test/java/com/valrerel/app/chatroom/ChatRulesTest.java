package com.valrerel.app.chatroom;

import android.content.Context;

import com.valrerel.app.MainApp;
import com.valrerel.app.json.MessageInfo;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.*;

public class ChatRulesTest extends ServerTestCase {

	private static MessageInfo message(int id) {
		MessageInfo m = new MessageInfo();
		m.ID = id;
		return m;
	}

	/**
	 * Joins the IDs in getMessages order, so messages 2 and 3 give "2 3" and an empty store gives
	 * an empty string.
	 */
	private static String ids(MessageStore store) {
		StringBuilder s = new StringBuilder();
		for (MessageInfo m : store.getMessages()) s.append(m.ID).append(' ');
		return s.toString().trim();
	}

	@Test
	public void latestPageKeepsOlderStoredMessagesBeforeAndUnsentOnesAfter() {
		MessageStore store = new MessageStore(MainApp.getAppContext(), 1);
		store.applyOlder(Arrays.asList(message(2), message(3), message(4)));
		store.add(message(0));
		// ID 4 is already stored and is not repeated; 5 goes after the stored 4 but ahead of the
		// unsent 0 added above.
		store.applyLatest(Arrays.asList(message(4), message(5)));
		assertEquals("2 3 4 5 0", ids(store));
		// older pages skip what is already held
		store.applyOlder(Arrays.asList(message(1), message(2)));
		assertEquals("1 2 3 4 5 0", ids(store));
	}

	@Test
	public void olderPageAsksForMessagesBeforeTheOldestStored() throws Exception {
		MessageStore store = new MessageStore(MainApp.getAppContext(), 1);
		store.add(message(0));
		store.applyLatest(store.fetchOlder()); // nothing stored yet: the newest page
		assertEquals("3 4 5 6 8 9 0", ids(store));
		List<MessageInfo> older = store.fetchOlder();
		assertEquals(2, older.size());
		// The oldest stored ID, 3, becomes the before parameter, and the constructor's room 1
		// becomes roomid.
		assertTrue(server.log.contains("GET tq.chatservice.example/roomapi/Messages?roomid=1&before=3"));
	}

	@Test
	public void roomListComesFromCacheFirstAndOnlyAGoodAnswerIsCached() throws Exception {
		// Waits for the app's own room-list load to finish before the cache file is written and
		// the request count is taken.
		waitFor("the app's own loader", new Callable<Boolean>() {
			public Boolean call() {
				return MainApp.getInstance().chatroomData != null;
			}
		});
		Context ctx = MainApp.getAppContext();
		File cache = new File(ctx.getFilesDir(), "chatroom_list.xml");
		FileOutputStream out = new FileOutputStream(cache);
		out.write("{\"Data\":[{\"ID\":7,\"Name\":\"缓存\"}]}".getBytes("UTF-8"));
		out.close();
		int asked = server.log.size();
		ChatroomListLoader cached = new ChatroomListLoader(ctx);
		assertEquals(7, cached.getRooms().get(0).ID);
		// The request count is unchanged, so the cached list was read without a request.
		assertEquals(asked, server.log.size());

		assertTrue(cache.delete());
		// With no rooms element the server's answer gives an empty list, and no cache file is
		// written.
		com.google.gson.JsonElement rooms = server.data("chat").remove("rooms");
		assertTrue(new ChatroomListLoader(ctx).getRooms().isEmpty());
		assertFalse(cache.exists());

		server.data("chat").add("rooms", rooms);
		assertEquals("综合", new ChatroomListLoader(ctx).getRooms().get(0).Name);
		assertTrue(cache.exists());
	}
}
