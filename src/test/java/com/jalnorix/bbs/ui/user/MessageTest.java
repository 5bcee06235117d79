/*
 * Exercises MessageActivity, which holds a contact list and a system message list, and
 * MsgPrivateDetailActivity, which shows one conversation, against the test server's forum data.
 * Tests log in as user 1 with loginAs and may grow the seeded arrays with addMessages before a
 * screen opens. They then wait for the lists to fill and call pull to load more. Assertions check
 * both the activities' in-memory lists and the stored JSON. The last test stops the server to
 * check that failed requests end in toasts and a disabled list while the screens stay open.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Contact;
import com.jalnorix.bbs.db.entity.MessageInfo;
import com.jalnorix.bbs.db.entity.SystemMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageTest extends UserTestCase {

    /**
     * Both lists count as loaded only when mSysAdapter exists and the contact ListView has an
     * adapter, since the two can arrive in either order.
     */
    static Callable<Boolean> loaded(final MessageActivity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.mSysAdapter != null && a.userListView.getAdapter() != null;
            }
        };
    }

    /** n messages for user 1, newest last, as the server keeps them */
    void addMessages(String list, int n) {
        // Times run from 10:01 to 10:n in minutes, so later i are newer and the array keeps them
        // oldest first.
        JsonArray all = server.data("forum").getAsJsonArray(list);
        for (int i = 1; i <= n; i++) {
            JsonObject m = new JsonObject();
            String time = String.format("2015-02-01T10:%02d:00", i);
            if (list.equals("systemMessages")) {
                // System messages get string ids from 101 up, already read, and belong to user 1.
                m.addProperty("ID", String.valueOf(100 + i));
                m.addProperty("UserId", 1);
                m.addProperty("Content", "通知" + i);
                m.addProperty("HasRead", "true");
                m.addProperty("Exchanged", "false");
            } else {
                m.addProperty("ID", 100 + i);
                // Sender and receiver alternate: even i goes from user 1 to user 2 and odd i from
                // 2 to 1, so every added message is part of the conversation with user 2.
                m.addProperty("UserID", i % 2 == 0 ? "1" : "2");
                m.addProperty("ToUserID", i % 2 == 0 ? "2" : "1");
                m.addProperty("ContentType", "0");
                m.addProperty("Body", "第" + i + "条");
                m.addProperty("Read", true);
            }
            m.addProperty("CreateTime", time);
            all.add(m);
        }
    }

    @Test
    public void messagesListContactsAndMarkSystemRead() throws Exception {
        loginAs(KEY1, 1);
        final MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor("both lists", loaded(a));
        ListAdapter contacts = a.userListView.getAdapter();
        Contact c = (Contact) contacts.getItem(1); // after the list's header row
        assertEquals("版主小鹿", c.UserName);
        assertEquals("1", c.UnreadCount);
        final SystemMessage m = a.mSysList.get(0);
        assertEquals("false", m.HasRead);
        // Position 1 is the first message after the list's header row. The click must mark it read
        // in memory and on the server, and broadcast UserMsgRead with reducedCount "1".
        a.sysListView.performItemClick(null, 1, 1);
        waitFor("marked read", new Callable<Boolean>() {
            public Boolean call() {
                return "true".equals(m.HasRead);
            }
        });
        // Index 0 of the stored array is the seeded message, the one the click marked.
        JsonObject stored = server.data("forum").getAsJsonArray("systemMessages").get(0).getAsJsonObject();
        assertEquals("true", stored.get("HasRead").getAsString());
        boolean sent = false;
        for (Intent i : org.robolectric.Shadows.shadowOf(a.getApplication()).getBroadcastIntents())
            sent |= "com.jalnorix.bbs.action.UserMsgRead".equals(i.getAction()) && "1".equals(i.getStringExtra("reducedCount"));
        assertTrue(sent);
    }

    @Test
    public void loadingMoreSystemMessagesAddsOnlyNewOnes() throws Exception {
        // 25 added plus the seeded one makes 26, and the first load shows 20 of them.
        addMessages("systemMessages", 25);
        loginAs(KEY1, 1);
        final MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor("both lists", loaded(a));
        assertEquals(20, a.mSysList.size());
        pull(a.sPtrl);
        waitFor("more", new Callable<Boolean>() {
            public Boolean call() {
                return a.mSysList.size() > 20;
            }
        });
        Set<String> ids = new HashSet<String>();
        for (SystemMessage m : a.mSysList) ids.add(m.ID);
        assertEquals(26, a.mSysList.size());
        // A set of ids the same size as the list shows that loading more added no message twice.
        assertEquals(26, ids.size());
    }

    /**
     * The peer is user 2. The wait ends once mList is set, which also happens for an empty
     * history, as the no-message test relies on.
     */
    static MsgPrivateDetailActivity openConversation() throws Exception {
        Contact peer = new Contact();
        peer.UserID = "2";
        peer.UserName = "版主小鹿";
        final MsgPrivateDetailActivity a = Robolectric.buildActivity(MsgPrivateDetailActivity.class,
                new Intent().putExtra("toUser", peer)).setup().get();
        waitFor("conversation history", new Callable<Boolean>() {
            public Boolean call() {
                return a.mList != null;
            }
        });
        return a;
    }

    @Test
    public void conversationSendsAndRefusesEmpty() throws Exception {
        loginAs(KEY1, 1);
        final MsgPrivateDetailActivity a = openConversation();
        assertEquals("欢迎来到论坛！", a.mList.get(0).Body);
        final JsonArray stored = server.data("forum").getAsJsonArray("privateMessages");
        // Sending with empty input makes no request: after settling, the stored array still holds
        // only the seeded message.
        a.findViewById(R.id.btn_send).performClick();
        settle(200);
        assertEquals(1, stored.size());
        EditText input = (EditText) a.findViewById(R.id.et_sendmessage);
        input.setText("你好");
        // A non-empty send clears the input and appends to mList at once, before the server has
        // stored the message.
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("你好", a.mList.get(a.mList.size() - 1).Body);
        waitFor("stored", new Callable<Boolean>() {
            public Boolean call() {
                return stored.size() == 2;
            }
        });
        JsonObject m = stored.get(1).getAsJsonObject();
        assertEquals("1", m.get("UserID").getAsString());
        assertEquals("2", m.get("ToUserID").getAsString());
        assertEquals("你好", m.get("Body").getAsString());
    }

    @Test
    public void conversationLoadsOlderMessages() throws Exception {
        // 12 added plus the seeded greeting makes 13, and the first page is the newest 10,
        // messages 3 to 12, oldest first.
        addMessages("privateMessages", 12);
        loginAs(KEY1, 1);
        final MsgPrivateDetailActivity a = openConversation();
        assertEquals(10, a.mList.size());
        assertEquals("第3条", a.mList.get(0).Body);
        // Pulling loads the 3 older messages and puts them in front, so the whole list stays in
        // chronological order.
        pull(a.ptrlv);
        waitFor("older", new Callable<Boolean>() {
            public Boolean call() {
                return a.mList.size() == 13;
            }
        });
        StringBuilder order = new StringBuilder();
        for (MessageInfo m : a.mList.subList(0, 4)) order.append(m.Body).append(',');
        assertEquals("欢迎来到论坛！,第1条,第2条,第3条,", order.toString());
    }

    @Test
    public void pullInAConversationWithNoMessageJustCompletes() throws Exception {
        // Removing the only seeded message leaves the conversation empty, so the pull must end its
        // refresh with no request to wait on.
        server.data("forum").getAsJsonArray("privateMessages").remove(0);
        loginAs(KEY1, 1);
        MsgPrivateDetailActivity a = openConversation();
        pull(a.ptrlv);
        assertFalse(a.ptrlv.isRefreshing());
    }

    @Test
    public void failedRequestsKeepTheScreensUp() throws Exception {
        loginAs(KEY1, 1);
        final MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final MsgPrivateDetailActivity d = openConversation();
        waitFor("both lists", loaded(a));
        // From here on every request fails, while the screens opened before keep their loaded
        // data.
        server.stop();
        pull(a.sPtrl);
        // The failed page of system messages ends in the no-more toast and keeps the single seeded
        // message.
        waitFor("pull answered", ForumLoginTest.toast("没有更多的系统消息"));
        assertEquals(1, a.mSysList.size());
        // A MessageActivity opened while the server is down must end with its system list's pull
        // mode set to DISABLED.
        final MessageActivity none = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Robolectric.buildActivity(MsgPrivateDetailActivity.class, d.getIntent()).setup();
        pull(d.ptrlv);
        waitFor("older answered", ForumLoginTest.toast("没有更多消息"));
        waitFor("system list answered", new Callable<Boolean>() {
            public Boolean call() {
                return none.sPtrl.getMode() == PullToRefreshBase.Mode.DISABLED;
            }
        });
    }
}
