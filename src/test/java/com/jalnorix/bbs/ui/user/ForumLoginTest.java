/*
 * Drives ForumLoginActivity under Robolectric against the test server from UserTestCase: password
 * login, checks on empty fields, the isJump=false mode, the social login that arrives by
 * broadcast, and the binding mode. login fills in the name, password and auto checkbox and then
 * clicks the login button. Results are read from AppConstants, the saved config, the broadcasts
 * recorded on the application, and the next started activity. Outcomes that depend on the server
 * are awaited through toast conditions, while the checks on empty fields are asserted at once.
 */
package com.jalnorix.bbs.ui.user;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.lib.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForumLoginTest extends UserTestCase {

    /**
     * Tests pass null when they need no extras and an Intent when they set isJump or action.
     */
    static ForumLoginActivity open(Intent intent) {
        return Robolectric.buildActivity(ForumLoginActivity.class, intent).setup().get();
    }

    static void login(ForumLoginActivity a, String name, String pwd, boolean auto) {
        ((EditText) a.findViewById(R.id.center_login_name)).setText(name);
        ((EditText) a.findViewById(R.id.center_login_pwd)).setText(pwd);
        ((CheckBox) a.findViewById(R.id.center_login_auto)).setChecked(auto);
        a.findViewById(R.id.center_login_login).performClick();
    }

    /**
     * Scans every broadcast the application has recorded, so it tells whether the action was ever
     * sent, not how many times or in what order.
     */
    static boolean sent(String action) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (action.equals(i.getAction())) return true;
        return false;
    }

    static String pref(String key) {
        // Falls back to the given default when the key was never saved, which is how the test
        // without auto login checks that no key was kept.
        return SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).getConfig(key, "");
    }

    /**
     * MessageTest uses this too. Only the latest toast is compared.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void loginWithAutoKeepsKeyAndOpensUserCenter() throws Exception {
        ForumLoginActivity a = open(null);
        // With auto checked, the key and user name are saved to the config, and the screen opens
        // UserInfoActiviy and finishes.
        login(a, "冒险家", "123456", true);
        waitFor("login", toast("登录成功"));
        assertTrue(AppConstants.isLogined);
        assertEquals(KEY1, AppConstants.AccessKey);
        assertEquals(KEY1, pref("AccessKey"));
        assertEquals("冒险家", pref("loginUserName"));
        assertEquals(0, AppConstants.myObservable.getCode());
        assertEquals(UserInfoActiviy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sent("com.jalnorix.bbs.action.LoginSuccess"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        ForumLoginActivity a = open(null);
        // The field checks run before any request, so the toast is there at once and server.log
        // records no /User/Login.
        login(a, "", "123456", false);
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        login(a, "冒险家", "", false);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.toString().contains("/User/Login"));
        // A wrong password does reach the server, and the toast shows the server's description.
        // The user stays logged out and the screen stays open.
        login(a, "冒险家", "654321", false);
        waitFor("server's description", toast("密码错误"));
        assertFalse(AppConstants.isLogined);
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginWithoutJumpLoadsUserInfoAndKeepsNoKey() throws Exception {
        // isJump=false keeps the user on this screen and loads the user info, and with auto
        // unchecked no key is saved.
        ForumLoginActivity a = open(new Intent().putExtra("isJump", false));
        login(a, "冒险家", "123456", false);
        waitFor("user info", new Callable<Boolean>() {
            public Boolean call() {
                return AppConstants.userInfo != null;
            }
        });
        assertEquals("", pref("AccessKey"));
        // one unread private and one unread system message in the seed
        assertEquals(2, AppConstants.myObservable.getCode());
        assertTrue(sent("com.jalnorix.bbs.action.WebCheckinMain"));
        assertTrue(sent("com.jalnorix.bbs.action.LoginSuccess"));
        // No activity is started in this mode, unlike the default login, which opens the user
        // center.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void failedLoginWithoutJumpClosesTheLoading() throws Exception {
        ForumLoginActivity a = open(new Intent().putExtra("isJump", false));
        login(a, "冒险家", "654321", false);
        waitFor("server's description", toast("密码错误"));
        // Both failures must leave the latest dialog, the loading, dismissed, or the screen would
        // stay blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A social login arrives as an OpenLogin broadcast carrying type, uid, token and expiry,
        // and these values are refused.
        a.sendBroadcast(new Intent("com.jalnorix.bbs.action.OpenLogin").putExtra("openlogin_type", "qq")
                .putExtra("openlogin_uid", "u1").putExtra("openlogin_token", "t1").putExtra("openlogin_expiretime", "1"));
        waitFor("social refusal", toast("授权已过期"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void qqButtonLogsInThroughOpenLogin() throws Exception {
        ForumLoginActivity a = open(null);
        a.findViewById(R.id.center_login_qq).performClick();
        waitFor("social login", toast("登录成功"));
        // The key the QQ login produced must also be saved in the config and be present in the
        // server's users with Channel "qq".
        String key = AppConstants.AccessKey;
        assertEquals(key, pref("AccessKey"));
        boolean stored = false;
        for (JsonElement u : server.data("forum").getAsJsonArray("users"))
            stored |= key.equals(u.getAsJsonObject().get("AccessKey").getAsString())
                    && "qq".equals(u.getAsJsonObject().get("Channel").getAsString());
        assertTrue(stored);
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindingModeHidesTheForm() {
        // In ACTION_BindThirdParty mode the title changes and the center_login_chaohaowan section
        // is hidden.
        ForumLoginActivity a = open(new Intent().putExtra("action", ForumLoginActivity.ACTION_BindThirdParty));
        assertEquals("绑定第三方社交账号", ((TextView) a.findViewById(R.id.home_head_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.center_login_chaohaowan).getVisibility());
    }
}
