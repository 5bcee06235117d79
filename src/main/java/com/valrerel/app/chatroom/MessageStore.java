/*
 * Holds one chat room's messages and talks to the room service. fetchLatest and fetchOlder return
 * a JSON page's Data list as-is, and applyLatest and applyOlder then merge that page into the held
 * list. Server messages sit in ID order and messages without an ID (0) stay at the end. send posts
 * a text message as a form; upload posts the bytes of a picture or voice and copies the server's
 * ID, Content and Time into the message.
 */
package com.valrerel.app.chatroom;

import android.content.Context;

import com.valrerel.app.json.MessageInfo;
import com.valrerel.app.util.HttpRequestClient;
import com.valrerel.app.util.JsonFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室消息存储: the room's messages, oldest first. The fetch and post methods run on a
 * background thread; the list itself is changed only on the UI thread (add/apply*).
 */
public class MessageStore {
	static final String MESSAGES_URL = "http://tq.chatservice.example/roomapi/Messages?roomid=%d";
	static final String SEND_URL = "http://tq.chatservice.example/roomapi/Send";
	static final String UPLOAD_URL = "http://tq.chatservice.example/roomapi/Upload?roomid=%d&sender=%d&type=%d&duration=%d&avatar=%s";

	final int roomId;
	/**
	 * getMessages hands out this same list, so the adapter reads exactly what the merge methods
	 * change.
	 */
	private List<MessageInfo> messages = new ArrayList<MessageInfo>();

	static class MessageJson {
		List<MessageInfo> Data;
	}

	public MessageStore(Context context, int roomId) {
		this.roomId = roomId;
	}

	public List<MessageInfo> getMessages() {
		return messages;
	}

	public void add(MessageInfo message) {
		messages.add(message);
	}

	/** 最新消息 */
	List<MessageInfo> fetchLatest() throws IOException {
		return fetch(String.format(MESSAGES_URL, roomId));
	}

	/** 更早的消息: those before the oldest one held */
	List<MessageInfo> fetchOlder() throws IOException {
		int oldest = 0;
		for (MessageInfo m : messages) {
			// Finds the smallest positive ID held, ignoring unsaved messages with ID 0; with IDs
			// 0, 40 and 37 it ends as 37.
			if (m.ID > 0 && (oldest == 0 || m.ID < oldest)) oldest = m.ID;
		}
		// With nothing saved yet there is no cut-off, so the latest page serves instead.
		if (oldest == 0) return fetchLatest();
		return fetch(String.format(MESSAGES_URL, roomId) + "&before=" + oldest);
	}

	private List<MessageInfo> fetch(String url) throws IOException {
		MessageJson json = JsonFileUtils.parseJson(new HttpRequestClient().getBytes(url), MessageJson.class);
		// A reply without a Data list counts as a failure rather than an empty page.
		if (json == null || json.Data == null) throw new IOException("bad message list");
		return json.Data;
	}

	/**
	 * The latest page replaces what it covers: stored messages older than the page stay before
	 * it, messages not yet stored on the server (ID 0) stay after it.
	 */
	void applyLatest(List<MessageInfo> latest) {
		// The page's first ID is the boundary: with a page starting at 50, held messages 45 and 49
		// stay before it, and held 50 and above are dropped in favour of the page's copies. An
		// empty page keeps every saved message.
		int first = latest.isEmpty() ? Integer.MAX_VALUE : latest.get(0).ID;
		List<MessageInfo> older = new ArrayList<MessageInfo>();
		List<MessageInfo> pending = new ArrayList<MessageInfo>();
		for (MessageInfo m : messages) {
			if (m.ID == 0) pending.add(m);
			else if (m.ID < first) older.add(m);
		}
		messages.clear();
		messages.addAll(older);
		messages.addAll(latest);
		messages.addAll(pending);
	}

	/** Older messages go before the ones held, skipping any already there. */
	void applyOlder(List<MessageInfo> older) {
		List<MessageInfo> merged = new ArrayList<MessageInfo>();
		for (MessageInfo m : older) {
			// Duplicates are matched by ID against the held list only, so an overlapping page adds
			// just the missing messages.
			if (indexOf(m.ID) < 0) merged.add(m);
		}
		messages.addAll(0, merged);
	}

	private int indexOf(int id) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).ID == id) return i;
		}
		return -1;
	}

	void remove(MessageInfo message) {
		messages.remove(message);
	}

	/** 发送文本消息; true when the server stored it */
	boolean send(MessageInfo message) throws IOException {
		String form = "roomid=" + message.RoomID + "&sender=" + message.Sender + "&type=" + message.ContentType
				+ "&avatar=" + encode(message.Avatar) + "&content=" + encode(message.Content);
		byte[] reply = new HttpRequestClient().postBytes(SEND_URL, form.getBytes("UTF-8"), "application/x-www-form-urlencoded");
		MessageInfo stored = JsonFileUtils.parseJson(reply, MessageInfo.class);
		// Success means the reply parses as a message with a positive ID. That stored copy is not
		// added here.
		return stored != null && stored.ID > 0;
	}

	/** 上传图片或语音; fills the message's ID, Content (file url) and Time from the server's answer */
	boolean upload(MessageInfo message, InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// The whole stream is read into memory; finally closes it even when reading fails.
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) data.write(buf, 0, n);
		} finally {
			in.close();
		}
		// The metadata travels in the query string and the body holds only the file bytes; Avatar
		// is URL-encoded.
		String url = String.format(UPLOAD_URL, message.RoomID, message.Sender, message.ContentType, message.Duration, encode(message.Avatar));
		MessageInfo stored = JsonFileUtils.parseJson(new HttpRequestClient().postBytes(url, data.toByteArray(), "application/octet-stream"), MessageInfo.class);
		if (stored == null || stored.ID <= 0) return false;
		// The message changes only on success, so after a failed upload its Content stays as it
		// was.
		message.ID = stored.ID;
		message.Content = stored.Content;
		message.Time = stored.Time;
		return true;
	}

	private static String encode(String s) throws IOException {
		// A null value is sent as an empty parameter.
		return s == null ? "" : URLEncoder.encode(s, "UTF-8");
	}
}
