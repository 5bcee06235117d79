/*
 * Robolectric tests that drive the forum screens against a test server from ServerTestCase. They
 * cover the board list, type filter, sub-boards, clock-in, publishing, the home screen, daily
 * check-in, the web center, URL building, paging and the first-page cache. Login state lives in
 * static AppConstants fields, so loggedOut resets it before each test and login() sets it.
 * Requests are answered off the main thread, so each test hands waitFor a condition to wait on and
 * uses settle where no condition marks the end. Started activities are read back one at a time
 * with next(), in the order they were started.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.ForumInfoListConnector;
import com.jalnorix.bbs.http.connection.JoinClockConnector;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.ui.user.CenterWebCenterActivity;
import com.jalnorix.bbs.ui.user.ForumLoginActivity;
import com.jalnorix.bbs.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum home, boards, clock-in, publishing, check-in, web center (stand-in server up). */
public class ForumBoardTest extends ServerTestCase {

    @Before
    public void loggedOut() {
        // The statics outlive a test, so they are cleared here to stop the previous test's user
        // from leaking in.
        AppConstants.isLogined = false;
        AppConstants.AccessKey = "";
        AppConstants.userInfo = null;
    }

    /** Logs in as seed user 1 the way the login screen leaves the state. */
    static void login() {
        AppConstants.isLogined = true;
        // The server knows this key. An unknown key, as in the expired-key test, gets no
        // UserStatus back.
        AppConstants.AccessKey = "ak-1-7f3a";
        AppConstants.userInfo = new UserInfoResponse();
        AppConstants.userInfo.Id = 1;
    }

    static Intent next() {
        // Pops the next intent started anywhere in the app, or null when none is left. Each call
        // consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ForumListActivity openBoard(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ForumListActivity.class);
        i.putExtra("id", id).putExtra("title", "t");
        final ForumListActivity a = Robolectric.buildActivity(ForumListActivity.class, i).setup().get();
        waitFor("board info and list", new Callable<Boolean>() {
            public Boolean call() {
                // page is the next page to ask for, so 1 means page 0 has arrived and is shown.
                return a.response != null && a.page == 1;
            }
        });
        return a;
    }

    static List<Article> rows(ForumListActivity a) {
        return a.forumAdapter.getList();
    }

    @Test
    public void boardShowsInfoFiltersByTypeAndOpensTopicsAndSubBoards() throws Exception {
        ForumListActivity a = openBoard("1310");
        assertEquals("奇怪的大冒险", ((TextView) a.findViewById(R.id.home_head_title)).getText().toString());
        assertEquals("1", a.tv_settled.getText().toString());
        assertEquals("2", a.tv_count.getText().toString());
        assertEquals(2, rows(a).size());
        // The type bar's first child holds one TextView per post type, with 全部 at index 0 and 闲聊
        // at index 2.
        ViewGroup types = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hScrollView)).getChildAt(0);
        assertEquals("全部", ((TextView) types.getChildAt(0)).getText().toString());
        final TextView chat = (TextView) types.getChildAt(2);
        assertEquals("闲聊", chat.getText().toString());
        // Choosing a type reloads the list with that type only and recolours the tabs: pink for
        // the chosen one, gray for the rest.
        chat.performClick();
        final ForumListActivity fa = a;
        waitFor("filtered list", new Callable<Boolean>() {
            public Boolean call() {
                return rows(fa).size() == 1;
            }
        });
        assertEquals("今天打到了稀有装备", rows(a).get(0).Title);
        assertEquals(a.getResources().getColor(R.color.pink_color), chat.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.gray), ((TextView) types.getChildAt(0)).getCurrentTextColor());

        // btn_more reveals the sub-board strip, and its first entry opens board 1311 as another
        // ForumListActivity.
        a.btn_more.performClick();
        assertEquals(View.VISIBLE, a.horSubForums.getVisibility());
        ((ViewGroup) a.horSubForums.getChildAt(0)).getChildAt(0).performClick();
        Intent sub = next();
        assertEquals(ForumListActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("1311", sub.getStringExtra("id"));

        // Clicking position 1 of the refreshable list opens the topic screen with that row's id.
        a.listView.getRefreshableView().performItemClick(null, 1, 1);
        Intent topic = next();
        assertEquals(ForumInfoActivity2.class.getName(), topic.getComponent().getClassName());
        assertEquals("5002", topic.getStringExtra("id"));
    }

    @Test
    public void clockButtonLogsInThenResidesThenClocksIn() throws Exception {
        final ForumListActivity out = openBoard("1310");
        // While logged out, the clock button sends the user to login instead of calling the
        // server.
        out.findViewById(R.id.btn_clock).performClick();
        assertEquals(ForumLoginActivity.class.getName(), next().getComponent().getClassName());

        login();
        final ForumListActivity a = openBoard("1310");
        final Button clock = (Button) a.findViewById(R.id.btn_clock);
        // getCreatedFromResId tells which drawable the background was built from. The drawable
        // changes once CanReside turns false and CanCheckin holds, and the second click hides the
        // button.
        assertEquals(R.drawable.in_selected, shadowOf(clock.getBackground()).getCreatedFromResId());
        clock.performClick();
        waitFor("resided", new Callable<Boolean>() {
            public Boolean call() {
                return !a.response.UserStatus.CanReside;
            }
        });
        assertTrue(a.response.UserStatus.CanCheckin);
        assertEquals(R.drawable.clock_selected, shadowOf(clock.getBackground()).getCreatedFromResId());
        clock.performClick();
        waitFor("clocked in", new Callable<Boolean>() {
            public Boolean call() {
                return clock.getVisibility() == View.GONE;
            }
        });
        TextView level = (TextView) a.findViewById(R.id.tv_shengwang);
        // The level text is rewritten from the clock-in answer.
        assertEquals("声望：新手 10", level.getText().toString());
    }

    @Test
    public void clockWithoutStatusChecksInAndAFailedAnswerKeepsTheBoard() throws Exception {
        login();
        AppConstants.AccessKey = "ak-expired"; // a key the server does not know: no UserStatus
        final ForumListActivity a = openBoard("1310");
        assertNull(a.response.UserStatus);
        a.findViewById(R.id.btn_clock).performClick();
        waitFor("check-in asked", new Callable<Boolean>() {
            public Boolean call() {
                // Reads the last logged request under the log's lock. With no UserStatus, the
                // click goes straight to the check-in request.
                synchronized (server.log) {
                    return server.log.get(server.log.size() - 1).contains("a=dk");
                }
            }
        });
        settle(300);
        // Once the check-in has been answered, the server is stopped. The next click's request
        // then fails, and the test only needs the loading indicator to close.
        server.stop();
        a.findViewById(R.id.btn_clock).performClick();
        waitFor("no answer", new Callable<Boolean>() {
            public Boolean call() {
                return !a.isLodingShow();
            }
        });
    }

    @Test
    public void publishNeedsLoginStoresTopicAndReloadsBoard() throws Exception {
        ForumListActivity out = openBoard("1310");
        out.findViewById(R.id.btn_foruminfo_publish).performClick();
        // While logged out, publishing shows a toast and starts nothing, so next() is null.
        assertEquals("请先登录后再发帖", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        login();
        final ForumListActivity a = openBoard("1310");
        a.findViewById(R.id.btn_foruminfo_publish).performClick();
        Intent i = next();
        assertEquals("1310", i.getStringExtra("id"));
        ForumPublishActivity p = Robolectric.buildActivity(ForumPublishActivity.class, i).setup().get();
        assertEquals(2, p.spinner.getCount()); // 攻略, 闲聊; 公告 is for admins
        ((EditText) p.findViewById(R.id.et_content)).setText("正文");
        p.findViewById(R.id.btn_publish).performClick();
        // The title is checked before anything is sent, so an empty title only shows a toast.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.et_title)).setText("我的新帖");
        p.spinner.setSelection(1);
        p.findViewById(R.id.btn_publish).performClick();
        waitFor("board reloaded with the new topic", new Callable<Boolean>() {
            public Boolean call() {
                // Publishing reloads the open board from page 0, so it now has three rows and page
                // is back at 1. The new topic comes second.
                return rows(a).size() == 3 && a.page == 1;
            }
        });
        assertEquals("我的新帖", rows(a).get(1).Title);
        assertEquals("闲聊", rows(a).get(1).PostTypeName);
        // The publish screen closes itself after a successful send.
        assertTrue(p.isFinishing());
    }

    @Test
    public void forumHomeShowsZonesBoardsAndBannersThenClosesLoading() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BbsActivity.class).putExtra("isOther", true);
        ActivityController<BbsActivity> c;
        synchronized (server) { // holds the server's answer until the window has focus, as on a device
            c = Robolectric.buildActivity(BbsActivity.class, i).setup();
            c.windowFocusChanged(true);
        }
        // The loading dialog is already up when focus arrives, because the server's answer is
        // still held.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final ExpandableListView elv = (ExpandableListView) c.get().findViewById(R.id.elv_forum_list);
        waitFor("zones", new Callable<Boolean>() {
            public Boolean call() {
                return elv.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        waitFor("loading closed", new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        c.windowFocusChanged(false);
        c.windowFocusChanged(true); // back from a dialog: the data is there, no loading again
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("游戏论坛", ((TextView) c.get().findViewById(R.id.home_head_title)).getText().toString());
        ExpandableListAdapter ad = elv.getExpandableListAdapter();
        assertEquals(2, ad.getChildrenCount(0));
        // Group 1 is shown expanded without any tap.
        assertTrue(elv.isGroupExpanded(1));
        assertEquals("新版本攻略大全", ((TextView) c.get().findViewById(R.id.bannerview_viewflowtitle)).getText().toString());
        // getChildView builds the second board row of zone 0, and clicking it opens board 1311.
        ad.getChildView(0, 1, true, null, elv).performClick();
        Intent board = next();
        assertEquals(ForumListActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("1311", board.getStringExtra("id"));
    }

    @Test
    public void homeRecreatedKeepsOneBoardListAndItsHeadersLetGo() throws Exception {
        // Taken first because other tests may leave observers behind, so only the difference
        // matters.
        int observers = AppConstants.myObservable.countObservers();
        ActivityController<BbsActivity> c = Robolectric.buildActivity(BbsActivity.class).setup();
        c.recreate();
        // Recreating restores the existing fragment instead of adding a second one.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        c.pause().stop().destroy();
        // Destroying the last instance must remove every observer that both instances registered.
        assertEquals(observers, AppConstants.myObservable.countObservers());
    }

    @Test
    public void dailyCheckInOpensLuckyPageOrShowsError() throws Exception {
        login();
        ActivityController<BbsActivity> left = Robolectric.buildActivity(BbsActivity.class).setup();
        // The server is down before the click, so the check-in fails. The activity is destroyed
        // before the failure comes back, and the error toast must still appear.
        server.stop();
        left.get().findViewById(R.id.img_sign).performClick();
        left.pause().stop().destroy(); // the user leaves before the failure comes back
        final String error = left.get().getString(R.string.userinfo_sign_error);
        waitFor("sign error", new Callable<Boolean>() {
            public Boolean call() {
                return error.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A fresh server for the half that succeeds.
        server = standin.StandInServer.start();
        BbsActivity home = Robolectric.buildActivity(BbsActivity.class).setup().get();
        View sign = home.findViewById(R.id.img_sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        final View s = sign;
        waitFor("checked in", new Callable<Boolean>() {
            public Boolean call() {
                return s.getVisibility() == View.GONE;
            }
        });
        Intent web = next();
        while (web != null && !CenterWebCenterActivity.class.getName().equals(web.getComponent().getClassName())) web = next();
        assertNotNull(web);
        // The successful answer also marks the stored user as checked in.
        assertTrue(AppConstants.userInfo.HasCheckin);

        loggedOut();
        BbsActivity out = Robolectric.buildActivity(BbsActivity.class).setup().get();
        // logged out the button stays hidden; a click still asks for the login first
        out.findViewById(R.id.img_sign).performClick();
        assertEquals(ForumLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void webCenterLoadsTheGivenUrl() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openWebCenter passes the URL and title in an intent, which is read back with next() and
        // used to build the screen.
        com.jalnorix.bbs.util.UiUtils.openWebCenter(from, "http://api.bbs.example/Search", "搜索");
        CenterWebCenterActivity w = Robolectric.buildActivity(CenterWebCenterActivity.class, next()).setup().get();
        WebView web = (WebView) w.findViewById(R.id.webview);
        assertEquals("http://api.bbs.example/Search", shadowOf(web).getLastLoadedUrl());
        assertEquals("搜索", ((TextView) w.findViewById(R.id.home_head_title)).getText().toString());
    }

    // ---- request urls, paging and the first-page cache ----

    @Test
    public void formatApiUrlFillsPlaceholdersAndAppendsKeys() {
        // Both keys are set before the connector is built, since it takes them when made.
        AppConstants.DeviceKey = "D";
        AppConstants.AccessKey = "A";
        JoinClockConnector c = new JoinClockConnector(RuntimeEnvironment.getApplication());
        // Relative paths get the API host, %s and %d are filled as in String.format, and dk and ak
        // are always appended, joined with & after an existing query.
        assertEquals("http://api.bbs.example/Forum/1310?a=rz&dk=D&ak=A", c.formatApiUrl("/Forum/%s?a=%s", "1310", "rz"));
        assertEquals("http://api.bbs.example/TopicList/7?type=3&page=0&dk=D&ak=A", c.formatApiUrl("/TopicList/%s?type=%d&page=%d", "7", 3, 0));
        // Without a query, the keys start the query with ?.
        assertEquals("http://api.bbs.example/Forum?dk=D&ak=A", c.formatApiUrl("/Forum"));
        // An absolute URL keeps its own host, and only the keys are appended.
        assertEquals("http://msg.bbs.example/S?pl=20&dk=D&ak=A", c.formatApiUrl("http://msg.bbs.example/S?pl=%d", 20));
        // keys are copied when the connector is made
        AppConstants.AccessKey = "B";
        assertTrue(c.formatApiUrl("/Forum").endsWith("ak=A"));
    }

    @Test
    public void pullUpAppendsPagesAndRepeatsAnEmptyPage() throws Exception {
        // Changes to this JSON show up in the server's later answers. Two seeded topics plus 25
        // copies make 27: page 0 shows 20, page 1 the other 7, and page 2 is empty.
        JsonObject f = server.data("forum");
        for (int n = 0; n < 25; n++) {
            JsonObject t = f.getAsJsonArray("topics").get(1).getAsJsonObject().deepCopy();
            // Each copy gets its own Id and CreateTime so that it is a separate row.
            t.addProperty("Id", "70" + n);
            t.addProperty("CreateTime", "2014-01-01T00:00:" + (10 + n));
            f.getAsJsonArray("topics").add(t);
        }
        final ForumListActivity a = openBoard("1310");
        assertEquals(20, rows(a).size());
        pullUp(a, "page=1&");
        assertEquals(27, rows(a).size());
        assertEquals(2, a.page);
        pullUp(a, "page=2&");
        assertEquals(27, rows(a).size());
        assertEquals(2, a.page); // an empty page is asked for again next time
        // a type tap then lists that type from its first page
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.hScrollView)).getChildAt(0)).getChildAt(2).performClick();
        waitFor("type 闲聊 from page 0", new Callable<Boolean>() {
            public Boolean call() {
                // The type's list restarts from page 0 and shows a full first page of 20.
                return rows(a).size() == 20;
            }
        });
    }

    @Test
    public void quickPageRequestsStillCacheTheFirstPage() throws Exception {
        // Pages 0 and 1 are asked for back to back on the same connector. The cache must hold page
        // 0 even though page 1 was requested before the first answer came.
        ForumInfoListConnector c = new ForumInfoListConnector(RuntimeEnvironment.getApplication(), "1311");
        // A one-element array, so the anonymous callback can count answers.
        final int[] answers = {0};
        ConnectionCallback count = new ConnectionCallback() {
            public void result(Object o) {
                answers[0]++;
            }
        };
        c.getForumInfoByPage(0, count);
        c.getForumInfoByPage(1, count);
        waitFor("pages 0 and 1", new Callable<Boolean>() {
            public Boolean call() {
                return answers[0] == 2;
            }
        });
        assertNotNull(c.getCacheData());
    }

    void pullUp(ForumListActivity a, final String page) throws Exception {
        // Asks directly for the page the activity would ask for next, with its own callback, just
        // as a pull-up does.
        a.forumInfoCon.getForumInfoByPage(a.page, a.callback);
        waitFor(page, new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.log) {
                    // Waits until the request is logged; settle then gives its answer time to be
                    // applied.
                    return server.log.get(server.log.size() - 1).contains(page);
                }
            }
        });
        settle(300);
    }

    @Test
    public void firstPageIsCachedPerBoardAndShownBeforeTheServerAnswers() throws Exception {
        final ForumListActivity a = openBoard("1310");
        a.forumInfoCon.getForumInfoByPage(a.page, a.callback); // page 1: empty, not cached
        settle(500);
        // A new connector for the same board reads the stored first page: 2 rows, led by 5001.
        // Board 1311 has nothing stored.
        List<Article> cached = new ForumInfoListConnector(a, "1310").getCacheData();
        assertEquals(2, cached.size());
        assertEquals("5001", cached.get(0).Id);
        assertNull(new ForumInfoListConnector(a, "1311").getCacheData());

        // With the server stopped, a new screen for the board shows the 2 cached rows at once and
        // still 2 after its request fails.
        server.stop();
        Intent i = new Intent(a, ForumListActivity.class).putExtra("id", "1310");
        ForumListActivity again = Robolectric.buildActivity(ForumListActivity.class, i).setup().get();
        assertEquals(2, again.forumAdapter.getCount());
        settle(300);
        assertEquals(2, again.forumAdapter.getCount());
    }
}
