/*
 * Covers the library home screen (HomeActivity with its HomeFragment and sliding menu) and the
 * ArticleListActivity screens it opens, all against the test server. home waits until the banners
 * from the server have reached both the activity's list and the fragment's adapter, so later taps
 * meet a loaded screen. Navigation is checked through next, which removes each started intent from
 * a queue, so a test drains intents it does not care about before reading the one it does. List
 * screens are built from the very intent home started, so channel extras flow through unchanged.
 */
package com.valrerel.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnorix.bbs.ui.BbsActivity;
import com.jalnorix.qgddmx.app.AppStartTest;
import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.util.ApiConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's home screen (its start, left menu and panes), its channel buttons, person popup, search and channel list. */
public class HomeScreenTest extends ServerTestCase {

    HomeActivity home() throws Exception {
        final HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("banners from the server", new Callable<Boolean>() {
            public Boolean call() {
                // Both counts must reach 2: banners arriving in the activity is not enough until
                // the fragment's adapter has them too.
                return a.banners.size() == 2 && a.homeFragment.bannerAdapter.getCount() == 2;
            }
        });
        return a;
    }

    Intent next(HomeActivity a) {
        // Each call removes one started intent, so calls return successive launches, and null once
        // none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The library's start, as the README's second start command runs it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void startOpensLibraryHome() throws Exception {
        // NATIVE graphics and the fixed size qualifiers make the screenshot draw real pixels at a
        // fixed size. settle(500) lets layout finish before showScreen writes the PNG under
        // target.
        HomeActivity a = home();
        settle(500);
        assertTrue(a.homeFragment.centerBtn01.isShown());
        AppStartTest.showScreen(a, "target/library-start-screen.png");
    }

    @Test
    public void leftMenuListsTheConfigPagesAndARowOpensItsChannel() throws Exception {
        HomeActivity a = home();
        a.homeFragment.navMenuButton.performClick();
        ListView menu = (ListView) a.findViewById(R.id.left_menu_list);
        // The left menu holds the two config pages in server order, and row 1 opens channel 4 with
        // its category url.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("攻略", ((ChannelInfo) menu.getAdapter().getItem(0)).name);
        assertEquals("新闻", ((ChannelInfo) menu.getAdapter().getItem(1)).name);
        shadowOf(menu).performItemClick(1);
        Intent intent = next(a);
        assertEquals(ArticleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("channel_id", 0));
        assertEquals("http://www.gamehub.example/api/gg/cat/?c=4", intent.getStringExtra("channel_url"));
    }

    @Test
    public void bannersFlowAndNavButtonsOpenPanesThatATapOrBackCloses() throws Exception {
        HomeActivity a = home();
        TextView title = a.homeFragment.bannerTitle;
        assertEquals("版本更新公告", title.getText().toString());
        // Advancing the main looper by six seconds lets the banner flow move on to the second
        // banner's title on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("隐藏房间全收集", title.getText().toString());
        assertEquals(2, a.homeFragment.bannerFlow.getSideBuffer());

        // The settings button opens the sliding menu and clears the static homeFlag.
        a.homeFragment.settingButton.performClick();
        assertTrue(a.slidingMenu.isOpen());
        assertFalse(HomeActivity.homeFlag);
        View centre = a.slidingMenu.getSlidingView();
        // A down and up at the same point on the centre view counts as a tap, and it closes the
        // open menu.
        centre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
        centre.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 100, 0));
        assertFalse(a.slidingMenu.isOpen());
        a.homeFragment.navMenuButton.performClick();
        assertTrue(a.slidingMenu.isOpen());
        // Back with the menu open only closes the menu. The null dialog check proves the exit
        // prompt did not show.
        a.onBackPressed();
        assertFalse(a.slidingMenu.isOpen());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void categoryButtonOpensItsChannelList() throws Exception {
        HomeActivity a = home();
        HomeFragment f = a.homeFragment;
        // Button 04 is pressed first and its intent is dropped, so the checks below prove
        // selection moves from 04 to 02.
        f.centerBtn04.performClick();
        next(a);
        f.centerBtn02.performClick();
        assertTrue(f.centerBtn02.isSelected());
        assertFalse(f.centerBtn04.isSelected());
        Intent intent = next(a);
        assertEquals(ArticleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("channel_id", 0));
        assertEquals("资讯", intent.getStringExtra("channel_name"));
        // Channel 2, named by the server data, lists from ApiConstants.API_03.
        assertEquals(ApiConstants.API_03, intent.getStringExtra("channel_url"));

        final ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        waitFor("rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getCount() == 2;
            }
        });
        // Lets the first load settle, so its toast does not get read as the refresh result.
        settle(200);

        // one article more on the server: the pull refresh counts it
        JsonArray articles = server.data("content").getAsJsonArray("articles");
        // deepCopy keeps the new entry from sharing objects with the article it was copied from.
        // The fresh id 5000 makes the refresh count it as one new item.
        JsonObject added = articles.get(articles.size() - 1).getAsJsonObject().deepCopy();
        added.addProperty("id", 5000);
        added.addProperty("cat", "3");
        added.addProperty("title", "攻略：新加的一篇");
        articles.add(added);
        list.onRefresh();
        waitFor("refreshed", new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getCount() == 3;
            }
        });
        settle(200);
        // The refresh reports one new item, and the refresh after it reports that there is nothing
        // new.
        assertEquals("更新了1条内容", toastText());

        list.onRefresh();
        settle(500);
        assertEquals("暂无新内容", toastText());
    }

    static String toastText() {
        // These toasts use a custom view, so the text is read from its new_data_toast_text view
        // and not through getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.new_data_toast_text)).getText().toString();
    }

    @Test
    public void failedRefreshSaysSoAndReceiverMarksRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)
                .putExtra("channel_id", 3).putExtra("channel_name", "攻略").putExtra("channel_url", ApiConstants.API_01);
        final ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        waitFor("rows", new Callable<Boolean>() {
            public Boolean call() {
                // A laid-out child is needed because the row is later fetched with getChildAt.
                return list.adapter.getCount() == 1 && list.refreshView.getChildCount() > 0;
            }
        });
        settle(200);
        CommentScreenTest.serverDown(server);
        list.onRefresh();
        waitFor("failure toast", new Callable<Boolean>() {
            public Boolean call() {
                return list.getString(R.string.refresh_failed).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The channel-refresh broadcast marks the row at data position 0. Its view sits after the
        // list's header views, hence the offset.
        list.sendBroadcast(new Intent(ApiConstants.APP_BroadCast_ChannelViewRefresh).putExtra("position", 0));
        settle(100);
        View row = list.refreshView.getChildAt(list.refreshView.getHeaderViewsCount());
        // The marked row's background is a plain colour equal to content_item_selected.
        assertEquals(list.getResources().getColor(R.color.content_item_selected), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void personPopupEntriesOpenChannelsAndForumButtonOpensBoard() throws Exception {
        HomeActivity a = home();
        HomeFragment f = a.homeFragment;
        // Button 05 shows the person popup. Its second entry closes the popup and opens channel 11
        // on API_08.
        f.centerBtn05.performClick();
        assertTrue(f.personPopup.isShowing());
        f.personBtn02.performClick();
        assertFalse(f.personPopup.isShowing());
        Intent intent = next(a);
        assertEquals(11, intent.getIntExtra("channel_id", 0));
        assertEquals(ApiConstants.API_08, intent.getStringExtra("channel_url"));

        f.centerBtn09.performClick();
        assertEquals(BbsActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void searchListsHitsAndOpensArticle() throws Exception {
        HomeActivity a = home();
        HomeFragment f = a.homeFragment;
        // With an empty editor the search button starts nothing.
        f.searchButton.performClick();
        assertNull(next(a));

        f.searchEditor.setText("攻略");
        f.searchButton.performClick();
        Intent intent = next(a);
        assertTrue(intent.getBooleanExtra("is_search", false));
        // The query is appended raw to ApiConstants.API_Search to form the channel url, and
        // is_search switches the list to search rows.
        assertEquals(ApiConstants.API_Search + "攻略", intent.getStringExtra("channel_url"));

        final ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        waitFor("hits", new Callable<Boolean>() {
            public Boolean call() {
                return list.searchData != null && list.refreshView.getChildCount() > 0;
            }
        });
        assertEquals(2, list.searchData.size());
        View row = list.refreshView.getChildAt(list.refreshView.getHeaderViewsCount());
        assertEquals("攻略：快速升级", ((TextView) row.findViewById(R.id.search_article_title)).getText().toString());
        assertEquals("评论 2", ((TextView) row.findViewById(R.id.search_article_comment)).getText().toString());
        // The click position includes the header offset, so it reaches the first hit, whose url is
        // handed to ArticleActivity.
        list.refreshView.performItemClick(row, list.refreshView.getHeaderViewsCount(), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(list.searchData.get(0).url, open.getStringExtra("url"));
    }
}
