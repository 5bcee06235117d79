/*
 * Drives the topic detail screen ForumInfoActivity2 under Robolectric against the forum data held
 * by ServerTestCase, checking the header post, the reply rows, paging, votes, the report and reply
 * popup, and the screen before the post arrives. Each test starts logged out through the @Before
 * reset, may log in by writing a key straight into AppConstants, and may edit server.data before
 * opening so that the activity's requests see the changed seed. open builds the activity and
 * blocks in waitFor until the article and at least one reply are loaded. The helpers build
 * conditions (toast, rows, requested, text) for waitFor, and request counts are read from
 * server.log.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.ui.user.ForumLoginActivity;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.widget.Loading;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topic detail (ForumInfoActivity2): the post, its replies and their paging, votes, report and reply. */
public class TopicTest extends ServerTestCase {
    /** seed users: 1 冒险家 (has agreed with the main post of 5001), 2 版主小鹿 (author of 5001) */
    static final String KEY1 = "ak-1-7f3a", KEY2 = "ak-2-c41d";

    /**
     * The login fields in AppConstants are static and so outlive a single test, and a Loading
     * overlay left showing by one test would otherwise carry into the next.
     */
    @Before
    public void loggedOut() {
        AppConstants.AccessKey = "";
        AppConstants.isLogined = false;
        AppConstants.userInfo = null;
        Loading.dismissLoading();
    }

    static void loginAs(String key) {
        AppConstants.AccessKey = key;
        AppConstants.isLogined = true;
    }

    /**
     * Puts the topic id in the "id" extra and runs the activity through setup. It then waits until
     * articleResponse is set and listComments is non-empty, so a topic with no replies would never
     * meet this condition.
     */
    static ForumInfoActivity2 open(String id) throws Exception {
        final ForumInfoActivity2 a = Robolectric.buildActivity(ForumInfoActivity2.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor("topic", new Callable<Boolean>() {
            public Boolean call() {
                return a.articleResponse != null && a.listComments.size() > 0;
            }
        });
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of the replies as the list builds it. */
    static View row(ForumInfoActivity2 a, int i) {
        // A null convertView makes the adapter inflate a fresh row, so the view reflects item i
        // alone.
        return a.commentAdapter.getView(i, null, a.listView.getRefreshableView());
    }

    /**
     * Only the most recent toast counts: a matching toast that another toast has since replaced
     * fails the condition.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * Requires an exact count, so a list that grows past n also fails.
     */
    static Callable<Boolean> rows(final ForumInfoActivity2 a, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.commentAdapter.getCount() == n;
            }
        };
    }

    /** What a finished pull gesture does: down = reload, up = next page. */
    @SuppressWarnings("unchecked")
    static void pull(ForumInfoActivity2 a, boolean up) throws Exception {
        // The listener field is private in PullToRefreshBase, so it is read by reflection and
        // called directly in place of a touch gesture. If the library has no field by this name,
        // getDeclaredField throws NoSuchFieldException.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(a.listView);
        if (up) l.onPullUpToRefresh(a.listView);
        else l.onPullDownToRefresh(a.listView);
    }

    /** Adds n replies by user 1 to topic 5001 (which has one). */
    void addReplies(int n) {
        // Appends to the live posts array that the server answers from, so it must run before open
        // to show up in the first page.
        JsonArray posts = server.data("forum").getAsJsonArray("posts");
        for (int i = 0; i < n; i++) {
            JsonObject p = new JsonObject();
            // Ids are "7" followed by i, so the first added reply is "70", which
            // rowsShowAFloorsComments later looks up with post.
            p.addProperty("Id", "7" + i);
            p.addProperty("TopicId", "5001");
            p.addProperty("AuthorId", 1);
            p.addProperty("Floor", i + 2);
            p.addProperty("Body", "第" + (i + 2) + "条");
            p.addProperty("CreateTime", "2015-01-07T10:00:00");
            p.add("Votes", new JsonObject());
            p.add("Reports", new JsonArray());
            posts.add(p);
        }
    }

    /**
     * Matching is by substring, so "/PostList/5001?page=1" would also count a request for page=10.
     * The loop holds server.log's monitor while it iterates.
     */
    int requests(String part) {
        int n = 0;
        synchronized (server.log) {
            for (String s : server.log) if (s.contains(part)) n++;
        }
        return n;
    }

    Callable<Boolean> requested(final String part, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return requests(part) == n;
            }
        };
    }

    @Test
    public void topicShowsPostAndRepliesAndLoadsNextPage() throws Exception {
        ForumInfoActivity2 a = open("5001");
        // The header is reached as the grandparent of img_agree, so this depends on the vote icon
        // sitting two levels below the header's root view.
        View head = (View) a.img_agree.getParent().getParent();
        assertEquals("新版本攻略大全", text(head, R.id.tv_titlename));
        assertEquals("322", text(head, R.id.tv_viewCount));
        assertEquals("1", text(head, R.id.tv_msgCount));
        assertEquals("版主小鹿", text(head, R.id.tv_auto_name));
        assertEquals("2015-01-05  10:00:00", text(head, R.id.tv_time));
        // The post body is rendered in a WebView, so it is checked through the data last passed to
        // loadDataWithBaseURL.
        assertTrue(shadowOf((android.webkit.WebView) head.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("本帖汇总新版本的全部攻略"));
        View r = row(a, 0);
        assertEquals("冒险家", text(r, R.id.tv_auto_name));
        assertEquals("2#", text(r, R.id.tv_floor));
        assertEquals("2015-01-06", text(r, R.id.tv_time));
        assertEquals("感谢版主！", text(r, R.id.tv_content).trim());
        // The first pull up asks for page=1, so page 0 is the one loaded when the screen opens.
        pull(a, true);
        waitFor("page 1", requested("/PostList/5001?page=1", 1));
    }

    @Test
    public void rowsShowAFloorsCommentsAndNoTextLeftFromARecycledRow() throws Exception {
        // One added reply gives two rows, and the next line gives that reply ("70") a body made
        // only of an img tag.
        addReplies(1);
        post("70").addProperty("Body", "<img src=\"http://img.bbs.example/a.png\">");
        ForumInfoActivity2 a = open("5001");
        Replay comment = new Replay();
        comment.Author = a.listComments.get(0).Author;
        comment.Body = "楼中楼";
        // The nested comment goes into the loaded model directly, with no server request, and row
        // 0 is then built fresh to show it.
        a.listComments.get(0).Comments = java.util.Collections.singletonList(comment);
        View r = row(a, 0);
        ListView comments = (ListView) r.findViewById(R.id.listview_comments);
        assertEquals(View.VISIBLE, comments.getVisibility());
        // Each nested line is rendered as author name, a full-width colon and then the body.
        assertEquals("冒险家：楼中楼", ((TextView) comments.getAdapter().getView(0, null, comments)).getText().toString());
        // Binding item 1 into row 0's view reuses that view as convertView. The assertions require
        // that item 1's content text be empty and that the nested list, visible for row 0, be
        // hidden again.
        a.commentAdapter.getView(1, r, a.listView.getRefreshableView());
        assertEquals("", text(r, R.id.tv_content));
        assertEquals(View.GONE, comments.getVisibility());
    }

    @Test
    public void beforeThePostHasComeTheLoadingShowsAndReplyOpensNothing() throws Exception {
        ForumInfoActivity2 a;
        synchronized (server) { // holds the server's answer
            a = Robolectric.buildActivity(ForumInfoActivity2.class, new Intent().putExtra("id", "5001")).setup().get();
            // Gives the activity time to send its request and show the overlay while the server
            // cannot yet answer.
            settle(100);
            android.view.ViewGroup decor = (android.view.ViewGroup) a.getWindow().getDecorView();
            assertTrue(decor.getChildAt(decor.getChildCount() - 1).getWidth() > 0); // the loading overlay
            ((View) a.img_agree.getParent().getParent()).findViewById(R.id.tv_replay).performClick();
        }
        // Runs after the lock is released: the reply tap made while the post was missing must not
        // have started any activity for a result.
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void pagingAppendsUntilEmptyAndPullDownStartsOver() throws Exception {
        // With 24 added replies the topic has 25, so page 0 returns 20 rows and page 1 the other
        // 5.
        addReplies(24);
        ForumInfoActivity2 a = open("5001");
        assertEquals(20, a.commentAdapter.getCount());
        pull(a, true);
        waitFor("page 1", rows(a, 25));
        assertEquals("26#", text(row(a, 24), R.id.tv_floor));
        pull(a, true); // page 2 is empty: the next pull asks for it again
        waitFor("page 2", requested("/PostList/5001?page=2", 1));
        // Lets the empty answer be handled before the next pull, so the second page=2 request is
        // counted separately.
        settle(300);
        pull(a, true);
        waitFor("page 2 again", requested("/PostList/5001?page=2", 2));
        settle(300);
        assertEquals(25, a.commentAdapter.getCount());
        // Pulling down reloads from page 0, which replaces the 25 rows with the first 20 and is
        // the second page=0 request after the one made by open.
        pull(a, false);
        waitFor("page 0 again", rows(a, 20));
        assertEquals(2, requests("/PostList/5001?page=0"));
    }

    @Test
    public void votesNeedLoginAndASecondTapTakesThemBack() throws Exception {
        final ForumInfoActivity2 a = open("5001");
        a.img_agree.performClick();
        // While logged out, a tap on agree starts ForumLoginActivity and sends no vote.
        assertEquals(ForumLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // User 2 has not voted on the main post, so agreeing raises the count from 1, user 1's
        // seeded vote, to 2 and switches the icon to icon_is_agree.
        loginAs(KEY2);
        a.img_agree.performClick();
        waitFor("agree", text(a.tv_agree, "2"));
        assertEquals(R.drawable.icon_is_agree, shadowOf(a.img_agree.getBackground()).getCreatedFromResId());
        a.img_agree.performClick();
        waitFor("taken back", text(a.tv_agree, "1"));
        assertEquals(R.drawable.icon_agree, shadowOf(a.img_agree.getBackground()).getCreatedFromResId());
        a.img_agree.performClick(); // the listener follows the server's answer: a third tap agrees again
        waitFor("agree again", text(a.tv_agree, "2"));
        // a reply's vote goes to that reply, and the row shows the server's counts
        row(a, 0).findViewById(R.id.img_gag).performClick();
        // The against tap in row 0 votes on reply 9002, not on the main post. The server keeps the
        // vote in that post's Votes under key "2" with value 2, which the last assertion reads.
        waitFor("against", new Callable<Boolean>() {
            public Boolean call() {
                return a.listComments.get(0).VoteBadCount == 1;
            }
        });
        // A freshly built row reads VoteBadCount from the model, so it shows the count the server
        // returned.
        assertEquals("1", text(row(a, 0), R.id.tv_gag));
        assertEquals(2, post("9002").getAsJsonObject("Votes").get("2").getAsInt());
    }

    @Test
    public void switchingSidesMovesTheVote() throws Exception {
        loginAs(KEY1);
        ForumInfoActivity2 a = open("5001");
        // User 1's seeded agreement shows as the active agree icon as soon as the screen opens.
        assertEquals(R.drawable.icon_is_agree, shadowOf(a.img_agree.getBackground()).getCreatedFromResId());
        // Voting against as the same user replaces the agreement: agree drops from 1 to 0, against
        // becomes 1, and post 9001 still has exactly one Votes entry.
        a.img_gag.performClick();
        waitFor("against", text(a.tv_gag, "1"));
        assertEquals("0", a.tv_agree.getText().toString());
        assertEquals(R.drawable.icon_agree, shadowOf(a.img_agree.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_is_down, shadowOf(a.img_gag.getBackground()).getCreatedFromResId());
        assertEquals(1, post("9001").getAsJsonObject("Votes").size());
    }

    /**
     * Searches the live posts array by Id string and returns null when nothing matches, so a wrong
     * id fails as a NullPointerException in the caller.
     */
    JsonObject post(String id) {
        for (com.google.gson.JsonElement e : server.data("forum").getAsJsonArray("posts"))
            if (id.equals(e.getAsJsonObject().get("Id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /**
     * The TextView is read again on every call, so the condition follows later updates to it.
     */
    static Callable<Boolean> text(final TextView v, final String s) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return s.equals(v.getText().toString());
            }
        };
    }

    @Test
    public void popupReportsAndRepliesToAFloor() throws Exception {
        loginAs(KEY2);
        ForumInfoActivity2 a = open("5001");
        // tv_replay in a reply row opens a popup, held in a.window, that offers report and reply.
        row(a, 0).findViewById(R.id.tv_replay).performClick();
        a.window.getContentView().findViewById(R.id.layout_report).performClick();
        waitFor("report", toast("举报成功！！"));
        // The report is stored as the reporter's user id, 2, in the Reports array of post 9002.
        assertEquals(2, post("9002").getAsJsonArray("Reports").get(0).getAsInt());
        row(a, 0).findViewById(R.id.tv_replay).performClick();
        a.window.getContentView().findViewById(R.id.layout_replay).performClick();
        // The reply screen is started for a result, with the chosen reply in the serializable
        // "comment" extra.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("9002", ((Replay) i.getSerializableExtra("comment")).Id);
        // ReplayActivity is built from the same intent the topic screen started, so it receives
        // that extra.
        final ReplayActivity r = Robolectric.buildActivity(ReplayActivity.class, i).setup().get();
        assertEquals("回复 @冒险家", text(r.getWindow().getDecorView(), R.id.tv_replay_to));
        ((TextView) r.findViewById(R.id.et_content)).setText("同意");
        r.findViewById(R.id.home_head_right).performClick();
        waitFor("sent", new Callable<Boolean>() {
            public Boolean call() {
                return r.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The result is delivered to the topic screen by hand. After it arrives the screen must
        // show a second row holding the new floor.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
        waitFor("new floor", rows(a, 2));
        String body = a.listComments.get(1).Body;
        assertTrue(body, body.contains("回复 2# 冒险家") && body.contains("同意"));
    }

    @Test
    public void reportFailsWhenTheServerRefuses() throws Exception {
        ForumInfoActivity2 a = open("5001");
        // Called directly while still logged out from the @Before reset. The server refuses it, so
        // the failure toast appears and Reports stays empty.
        a.reportClick("9002");
        waitFor("refused", toast("举报失败"));
        assertEquals(0, post("9002").getAsJsonArray("Reports").size());
    }
}
