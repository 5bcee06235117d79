/*
 * Base for the forum user tests. It resets the shared AppConstants login state before each test,
 * lets a test act as a seeded user by setting that state directly, and fires a list's
 * pull-to-refresh without touch events.
 */
package com.jalnorix.bbs.ui.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.widget.Loading;

import org.junit.Before;

import java.lang.reflect.Field;

import standin.ServerTestCase;

/** Forum user tests: a logged-out app at the start; helpers to act as a seeded user and to pull a list. */
public abstract class UserTestCase extends ServerTestCase {
    /** seed user 1 (冒险家, password 123456) */
    static final String KEY1 = "ak-1-7f3a";

    /**
     * Runs before every test, and tests also call it midway to drop the in-memory login while
     * stored preferences remain. It also dismisses any loading dialog a previous test left open.
     */
    @Before
    public void loggedOut() {
        AppConstants.AccessKey = "";
        AppConstants.isLogined = false;
        AppConstants.isVerifyLogined = false;
        AppConstants.userInfo = null;
        AppConstants.myObservable.setCode(0);
        Loading.dismissLoading();
    }

    /**
     * Sets only the key, the login flag and the user id, with no server call. The key must be the
     * server's seeded key for that id, or requests will fail.
     */
    static void loginAs(String key, int id) {
        AppConstants.AccessKey = key;
        AppConstants.isLogined = true;
        AppConstants.userInfo = new UserInfoResponse();
        AppConstants.userInfo.Id = id;
    }

    /** What a finished pull gesture does: the list's refresh listener runs. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshBase<ListView> list) throws Exception {
        // Reads the private listener field by reflection and calls it as a finished gesture would.
        // It throws if the field is missing, and throws NullPointerException if no listener was
        // set.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) f.get(list)).onRefresh(list);
    }
}
