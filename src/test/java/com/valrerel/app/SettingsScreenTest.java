/*
 * Checks the settings pane reached from the library home screen: the family list and the share
 * screen behind it, feedback, the update check and the exit prompt. home waits until the server
 * config has filled MainApp's family list, so the settings entries have data. network fakes the
 * active connection the update check looks at. checkUpdate clears old toasts and then waits for
 * either a toast or a dialog. Tests change the server's data or stop the server between calls to
 * steer the answers.
 */
package com.valrerel.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings pane, the family and share screens, feedback, the update check and exit. */
public class SettingsScreenTest extends ServerTestCase {

    /**
     * Waiting on MainApp's family list, not the banners, because the family screen reads that
     * list.
     */
    HomeActivity home() throws Exception {
        final HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("config from the server", new Callable<Boolean>() {
            public Boolean call() {
                return MainApp.getInstance().family.size() == 1;
            }
        });
        return a;
    }

    void network(HomeActivity a, int type) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Installs a connected network of the given type. Until this is called the update check
        // finds no wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    String checkUpdate(HomeActivity a) throws Exception {
        // Clearing toasts first keeps a toast from an earlier check from ending the wait. The
        // result is null when a dialog answered instead.
        ShadowToast.reset();
        a.findViewById(R.id.setting_update).performClick();
        waitFor("update answer", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void familyEntriesOpenLinksAndShare() throws Exception {
        HomeActivity a = home();
        a.findViewById(R.id.setting_family).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class, intent).setup().get();
        assertEquals("精品推荐", ((TextView) family.findViewById(R.id.family_title)).getText().toString());
        ListView list = (ListView) family.findViewById(R.id.family_list);
        // A ListView makes no child rows until it is measured and laid out, so it is given a 480
        // by 800 box first.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        assertEquals("游戏助手精选", ((TextView) row.findViewById(R.id.family_name)).getText().toString());
        row.findViewById(R.id.family_open).performClick();
        Intent open = shadowOf(family).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.gamehub.example/app1.html", open.getDataString());

        row.findViewById(R.id.family_share).performClick();
        Intent share = shadowOf(family).getNextStartedActivity();
        // The share screen is started with share_type 101.
        assertEquals(101, share.getIntExtra("share_type", 0));
        ShareToActivity shareTo = Robolectric.buildActivity(ShareToActivity.class, share).setup().get();
        ((EditText) shareTo.findViewById(R.id.share_editer)).append(" 快来下载");
        shareTo.findViewById(R.id.share_send).performClick();
        Intent chooser = shadowOf(shareTo).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The sent text is the prefilled recommendation with the app name, followed by what was
        // typed. Sending also finishes the share screen.
        assertEquals("推荐一款好用的应用：游戏助手精选 快来下载", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shareTo.isFinishing());

        family.findViewById(R.id.family_close).performClick();
        assertTrue(family.isFinishing());
    }

    @Test
    public void updateCheckAnswersByServerVersionAndNetwork() throws Exception {
        HomeActivity a = home();
        // Without wifi the check stops at the wifi-only message. With wifi and the same server
        // version, it says the app is already up to date.
        assertEquals("没有wifi连接， 只在wifi下更新", checkUpdate(a));
        network(a, ConnectivityManager.TYPE_WIFI);
        assertEquals("已是最新版本", checkUpdate(a));

        JsonObject update = server.data("library").getAsJsonObject("update");
        // Raising the server's versionCode to 2 makes the check show a dialog whose title carries
        // the version string.
        update.addProperty("versionCode", 2);
        update.addProperty("version", "2.0");
        checkUpdate(a);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());

        // Clearing dialogs keeps the old update dialog from ending the next wait. With the server
        // down, the check answers with the timeout toast.
        ShadowAlertDialog.reset();
        CommentScreenTest.serverDown(server);
        assertEquals("超时", checkUpdate(a));
    }

    @Test
    public void feedbackIsSentToServer() throws Exception {
        HomeActivity a = home();
        a.findViewById(R.id.setting_feedback).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The feedback dialog's view is a LinearLayout whose second child is the text input.
        EditText input = (EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1);
        input.setText("希望增加夜间模式");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("sent", new Callable<Boolean>() {
            public Boolean call() {
                return "反馈已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JsonObject stored = server.data("library").getAsJsonObject("feedback");
        // Feedback is stored under a single key whose array holds the sent text first.
        assertEquals("希望增加夜间模式", stored.entrySet().iterator().next().getValue().getAsJsonArray().get(0).getAsString());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() throws Exception {
        HomeActivity a = home();
        // Back on home shows a confirmation dialog instead of finishing. Its positive button
        // finishes the activity once settle has let it run.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        assertTrue(a.isFinishing());
    }
}
