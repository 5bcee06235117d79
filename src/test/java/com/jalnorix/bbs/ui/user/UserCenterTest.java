/*
 * Drives the forum user screens under Robolectric against the server data held by ServerTestCase.
 * Login is set up either directly in AppConstants through loginAs or through the real login
 * screen. openCenter starts UserInfoActiviy and polls until the seed user's nickname shows, so
 * each center test begins after the profile request has returned. Tests act on views, then check
 * three places: the views, the shared AppConstants state, and the server's "forum" data read back
 * through user1. The @Before reset in UserTestCase runs first, so every test starts logged out.
 */
package com.jalnorix.bbs.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.widget.MyHeaderLayout;
import com.jalnorix.lib.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends UserTestCase {

    /**
     * Builds and sets up the activity, then blocks in waitFor until the nickname view holds the
     * seed user's nickname. The profile loads asynchronously, so asserting on other profile fields
     * before this point would race the load.
     */
    static UserInfoActiviy openCenter() throws Exception {
        final UserInfoActiviy a = Robolectric.buildActivity(UserInfoActiviy.class,
                new Intent().putExtra("userid", 0)).setup().get();
        waitFor("profile", new Callable<Boolean>() {
            public Boolean call() {
                return "冒险家".equals(text(a, R.id.userinfo_tv_nickname));
            }
        });
        return a;
    }

    /**
     * Reads a TextView's current text by id; the cast throws ClassCastException if the id names a
     * view of another type.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The first entry of the server's users array is seeded user 1. After the app writes Point,
     * AccessKey or Nickname, the tests read the new value back from this entry.
     */
    static JsonObject user1(JsonObject forum) {
        return forum.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void userCenterShowsProfileAndChecksIn() throws Exception {
        loginAs(KEY1, 1);
        UserInfoActiviy a = openCenter();
        // The profile served for KEY1 gives level 3, 120 points and 2 unread messages.
        assertEquals("Lv.3", text(a, R.id.userinfo_tv_lv));
        assertEquals("120", text(a, R.id.userinfo_tv_jifen));
        assertEquals("2", text(a, R.id.userinfo_tv_msg));
        assertEquals(View.VISIBLE, a.findViewById(R.id.userinfo_btn_sign).getVisibility());
        a.findViewById(R.id.userinfo_btn_sign).performClick();
        // After the check-in success toast, points rise by 10 (120 to 130) both on screen and in
        // the server's record, and the sign button is gone so it cannot be pressed again.
        waitFor("check-in", ForumLoginTest.toast("签到成功"));
        assertEquals("130", text(a, R.id.userinfo_tv_jifen));
        assertEquals(View.GONE, a.findViewById(R.id.userinfo_btn_sign).getVisibility());
        assertEquals(130, user1(server.data("forum")).get("Point").getAsInt());
        // The check-in also queues a start of CenterWebCenterActivity, read off the shadow's list
        // of started intents.
        assertEquals(CenterWebCenterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadBadgeFollowsReadMessages() throws Exception {
        loginAs(KEY1, 1);
        UserInfoActiviy a = openCenter();
        // Tapping the message row must start MessageActivity.
        a.findViewById(R.id.userinfo_ll_xiaoxi).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The tables pin the expected badge for each reduction, starting from 2. A reduction of 3
        // leaves the badge at 2. Each following reduction of 1 lowers it to 1, then 0. The shared
        // observable's code follows the badge value each time.
        String[] reduced = {"3", "1", "1"};
        String[] badge = {"2", "1", "0"};
        int[] code = {2, 1, 0};
        for (int i = 0; i < reduced.length; i++) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("reducedCount", Integer.valueOf(reduced[i]));
            com.jalnorix.bbs.util.UiUtils.sendReceiver(a, "com.jalnorix.bbs.action.UserMsgRead", m);
            // Gives the broadcast receiver time to run and update the views before the assertions
            // read them.
            settle(50);
            assertEquals(badge[i], text(a, R.id.userinfo_tv_msg));
            assertEquals(code[i], AppConstants.myObservable.getCode());
        }
        // At a count of 0 the whole badge layout is hidden, not only its text.
        assertEquals(View.GONE, a.findViewById(R.id.userinfo_rl_msg).getVisibility());
    }

    @Test
    public void logoutClearsLoginStateAndKey() throws Exception {
        // Logs in through the login screen rather than loginAs, so the key is also stored in
        // preferences and the user info cache is filled. The logout checks below must see each of
        // these undone.
        ForumLoginActivity login = ForumLoginTest.open(null);
        ForumLoginTest.login(login, "冒险家", "123456", true);
        waitFor("login", ForumLoginTest.toast("登录成功"));
        final UserInfoActiviy a = openCenter();
        assertNotNull(UserConnection.getUserInfoCache(a));
        a.findViewById(R.id.userinfo_btn_exit).performClick();
        // Logout ends by finishing the activity, so isFinishing marks the end of the asynchronous
        // request.
        waitFor("logout", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertFalse(AppConstants.isLogined);
        assertEquals("", AppConstants.AccessKey);
        assertNull(AppConstants.userInfo);
        // The expected value is -1, not the 0 that loggedOut sets, which shows that logout itself
        // wrote the observable's code.
        assertEquals(-1, AppConstants.myObservable.getCode());
        assertEquals("", ForumLoginTest.pref("AccessKey"));
        assertNull(UserConnection.getUserInfoCache(a));
        // After logout the server's stored key for user 1 no longer equals KEY1.
        assertFalse(KEY1.equals(user1(server.data("forum")).get("AccessKey").getAsString()));
        assertTrue(ForumLoginTest.sent("com.jalnorix.bbs.action.LoginOutSuccess"));
    }

    @Test
    public void rememberedKeyLogsInAtStart() throws Exception {
        // Remembers KEY1 in preferences and fetches user info so it gets cached. loggedOut then
        // clears only the in-memory state; preferences and cache stay, as they would at a fresh
        // start.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setConfig("AccessKey", KEY1);
        AppConstants.AccessKey = KEY1;
        final boolean[] done = {false};
        new UserConnection(RuntimeEnvironment.getApplication()).getUserinfo(new ConnectionCallback() {
            public void result(Object o) {
                done[0] = true;
            }
        });
        waitFor("user info cached", new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        loggedOut();
        // Constructing MyHeaderLayout runs the start-up login check. The remembered key matches
        // the cached user, so the user is logged in again and the header shows 2 unread messages.
        MyHeaderLayout header = new MyHeaderLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        assertTrue(AppConstants.isLogined);
        assertEquals(KEY1, AppConstants.AccessKey);
        assertEquals("2", ((TextView) header.findViewById(R.id.home_head_msg_txt)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.home_head_msg).getVisibility());
        // a remembered key that the cached user info does not belong to logs nobody in
        loggedOut();
        // This is the key loginAs pairs with user id 2, while the cache still holds user 1's info.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setConfig("AccessKey", "ak-2-c41d");
        new MyHeaderLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        assertFalse(AppConstants.isLogined);
    }

    @Test
    public void editProfileSavesToServer() throws Exception {
        loginAs(KEY1, 1);
        // Only Nickname and Gender are set on the profile passed to the edit screen as "data".
        UserInfoResponse me = new UserInfoResponse();
        me.Nickname = "冒险家";
        me.Gender = 1;
        final EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra("data", me)).setup().get();
        EditText nick = (EditText) a.findViewById(R.id.userinfo_et_nickname);
        nick.setText("版主小鹿");
        // home_head_right is the header's save action. The first try uses a nickname the server
        // already holds for another user, so it must be refused with a toast.
        a.findViewById(R.id.home_head_right).performClick();
        waitFor("taken name refused", ForumLoginTest.toast("昵称已被使用"));
        nick.setText("勇者");
        a.findViewById(R.id.home_head_right).performClick();
        waitFor("saved", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals("勇者", user1(server.data("forum")).get("Nickname").getAsString());
        // On success the activity finishes with isEdited true in its result intent, for the caller
        // to read.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isEdited", false));
    }

    @Test
    public void userBoardsOpenTheBoard() throws Exception {
        // Acts as user 2 with that user's key, since the board list is fetched per user.
        loginAs("ak-2-c41d", 2);
        UserForumActivity a = Robolectric.buildActivity(UserForumActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor("boards", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // user 2 resides in board 1310 only
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent board = shadowOf(a).getNextStartedActivity();
        // The board intent carries the id as a String, together with the isFromUser flag.
        assertEquals("1310", board.getStringExtra("id"));
        assertTrue(board.getBooleanExtra("isFromUser", false));
    }

    @Test
    public void userTopicsListAndMore() throws Exception {
        loginAs(KEY1, 1);
        final UserArticlesActivity a = Robolectric.buildActivity(UserArticlesActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        waitFor("topics", new Callable<Boolean>() {
            public Boolean call() {
                return a.adapter != null;
            }
        });
        // user 1 started topics 5002 and 5003
        assertEquals(2, a.adapter.getCount());
        // pull runs the refresh listener directly. Both topics are already shown, so the server
        // has nothing more: a toast says so, the count stays 2 and page stays 0.
        pull((PullToRefreshListView) a.findViewById(R.id.listView));
        waitFor("no more", ForumLoginTest.toast("没有更多了"));
        assertEquals(2, a.adapter.getCount());
        assertEquals(0, a.page);
        // Item position 1 maps to topic 5002 in the order the list shows.
        list.performItemClick(null, 1, 1);
        assertEquals("5002", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }
}
