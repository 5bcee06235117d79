/*
 * Exercises CommentActivity against the test server: loading a target's comments, posting one, a
 * post that fails because the server is gone, and the clear, close and swipe controls. open waits
 * until the content view shows and the loading view is gone, so the adapter is filled before any
 * test reads it. stored reads what the server kept, and that is how a post is confirmed beyond the
 * screen's own toast. serverDown is static because the other screen tests reuse it.
 */
package com.valrerel.app;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.ServerTestCase;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The comments of an article, posting one, and the input's clear/close/fling. */
public class CommentScreenTest extends ServerTestCase {

    CommentActivity open(String targetId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("targetId", targetId);
        final CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        waitFor("comments", new Callable<Boolean>() {
            public Boolean call() {
                return a.contentView.getVisibility() == View.VISIBLE && a.loadingView.getVisibility() == View.GONE;
            }
        });
        return a;
    }

    /** The server goes away; the app's requests are refused at once. */
    static void serverDown(StandInServer server) {
        // The port is read before stopping, so the proxy can point at the port that is now closed.
        int port = server.port();
        server.stop();
        // These JVM-wide proxy properties send plain HTTP to any host to the closed port, so it
        // does not matter which host the app calls. Nothing here restores them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * The server keeps comments under library.comments, keyed by target id. A new comment lands at
     * index 0.
     */
    JsonArray stored(String id) {
        return server.data("library").getAsJsonObject("comments").getAsJsonArray(id);
    }

    @Test
    public void sentCommentIsStoredAndListReloads() throws Exception {
        final CommentActivity a = open("1001");
        final ListView list = (ListView) a.contentView;
        // The data has two comments for target 1001, so a successful post must raise the count to
        // 3 after the reload.
        assertEquals(2, list.getAdapter().getCount());
        a.commentInput.setText("新评论");
        a.findViewById(R.id.comment_send).performClick();
        waitFor("reloaded list", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        assertEquals("新评论", stored("1001").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        // A successful post empties the input.
        assertEquals("", a.commentInput.getText().toString());
    }

    @Test
    public void emptyCommentAsksForText() throws Exception {
        CommentActivity a = open("1001");
        a.findViewById(R.id.comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // An empty input stops before any request, so the stored count stays at 2.
        assertEquals(2, stored("1001").size());
    }

    @Test
    public void failedPostKeepsInputAndList() throws Exception {
        final CommentActivity a = open("2002");
        // Target 2002 starts with no comments, so any row after the failure would mean the list
        // changed.
        assertEquals(0, a.adapter.getCount());
        serverDown(server);
        a.commentInput.setText("发不出去");
        a.findViewById(R.id.comment_send).performClick();
        waitFor("failure toast", new Callable<Boolean>() {
            public Boolean call() {
                return "评论发表失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The extra time after the toast lets any late callback run before the input and list are
        // checked.
        settle(200);
        assertEquals("发不出去", a.commentInput.getText().toString());
        assertEquals(0, a.adapter.getCount());
    }

    @Test
    public void clearEmptiesInputAndCloseOrFlingFinish() throws Exception {
        CommentActivity a = open("1001");
        a.commentInput.setText("草稿");
        a.findViewById(R.id.comment_clear).performClick();
        assertEquals("", a.commentInput.getText().toString());
        a.findViewById(R.id.comment_close).performClick();
        assertTrue(a.isFinishing());

        CommentActivity b = open("1001");
        // A quick sideways swipe: x runs from 10 to 300 within 20 ms while y drifts only 4 px. The
        // up event is consumed and finishes the screen.
        long t = SystemClock.uptimeMillis();
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 302, 0));
        assertTrue(b.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 304, 0)));
        assertTrue(b.isFinishing());
    }
}
