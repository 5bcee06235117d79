/*
 * Opens the article and video channel lists the way the home screen does: click a center button,
 * capture the started intent, and build the list activity from it. Each list carries a header and
 * a footer item, so waitCount subtracts 2 from the adapter count and footer reads the last adapter
 * item. Paging is triggered by clicking the footer and refresh by a synthetic down-move-up drag.
 * Results are checked through toasts, the connector's articles and the server's request log.
 */
package com.jalnorix.qgddmx.app;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrerel.app.ArticleActivity2;
import com.valrerel.app.MainApp;
import com.valrerel.app.json.ArticleListInfo;
import com.talnelin.heartstoneyp.activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article and video channels, opened from the home screen's center buttons. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
public class ChannelListTest extends ServerTestCase {

    /** MainActivity → HomeActivity, until the center buttons show. */
    static HomeActivity home() throws Exception {
        // Unlike AppStartTest.startHome, this does not assert the hand-over; it only needs the
        // home screen ready with its buttons shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("center buttons", new Callable<Boolean>() {
            public Boolean call() {
                View b = home.findViewById(R.id.center_btn01);
                return b != null && b.isShown();
            }
        });
        return home;
    }

    /**
     * Returns the intent the click queued. getNextStartedActivity also removes it from the queue,
     * so each started intent is read once.
     */
    static Intent click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    static void waitToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                // Compares against the latest toast only; earlier toasts are not considered.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void waitCount(final ListView list, final int rows) throws Exception {
        waitFor(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // Subtracts the header and footer items: an adapter count of 8 means 6 article
                // rows.
                return list.getAdapter().getCount() - 2 == rows;
            }
        });
        // the rows change before the list's task ends: let it end
        settle(200);
    }

    static void pull(View list) {
        // All three events share one down time. The gesture drags 340 pixels down, from y 60 to
        // 400, and releases, which the list must take as a pull to refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** the row view at a list position (the header is position 0) */
    static View row(ListView list, int position) {
        // getChildAt counts from the first visible item, so the position is shifted by it. The
        // result is null for a row that is off screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static TextView footer(ListView list) {
        // The last adapter item is the footer. Its view is built fresh by the adapter, with no
        // recycled view passed in.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void articleChannelPagesAndOpensRows() throws Exception {
        Intent intent = click(home(), R.id.center_btn01);
        // The intent names the channel by its API url from Config.
        assertEquals(Config.API_01, intent.getStringExtra("channel_url"));
        final ArticleListActivity a = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        waitCount(a.listView, 6);
        // Showing the first row records it as read in MainApp for channel 1.
        assertTrue(MainApp.getInstance().isArticleRead(1, a.connector.getArticle(0).id));

        footer(a.listView).performClick();
        // Polls up to 250 times at 20 ms (5 seconds) for the page 2 request, then waits 300 ms
        // more for its response. The count still being 6 shows the rows are not changed until the
        // main looper runs.
        for (int i = 0; i < 250 && !server.log.toString().contains("page=2"); i++) Thread.sleep(20);
        Thread.sleep(300);
        assertEquals("the rows change only on the main thread", 6, a.connector.getCount());
        // Page two brings the rows to 12 and page three adds only 2 to make 14. A fourth click
        // finds nothing, and the footer text changes to list_no_more.
        waitCount(a.listView, 12);
        footer(a.listView).performClick();
        waitCount(a.listView, 14);
        footer(a.listView).performClick();
        waitFor("no more", new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(com.valrerel.app.R.string.list_no_more).equals(footer(a.listView).getText().toString());
            }
        });

        ArticleListInfo second = a.connector.getArticle(1);
        // List position 2 is article index 1, since the header takes position 0; selectPosition
        // holds the article index.
        a.listView.performItemClick(row(a.listView, 2), 2, 2);
        assertEquals(1, a.adapter.selectPosition);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals(second.url, open.getStringExtra("url"));
        assertTrue(second.url.endsWith("/api/g/post/?n=qg1001"));  // a video row too opens as an article

        // A ChannelViewRefresh broadcast with position 3 moves the highlighted row directly.
        a.sendBroadcast(new Intent(Config.APP_BroadCast_ChannelViewRefresh).putExtra("position", 3));
        settle(100);
        assertEquals(3, a.adapter.selectPosition);
    }

    @Test
    public void articleChannelPullRefresh() throws Exception {
        final ArticleListActivity a = Robolectric.buildActivity(ArticleListActivity.class, click(home(), R.id.center_btn01)).setup().get();
        waitCount(a.listView, 6);
        // With the server data unchanged, a refresh finds nothing new and shows
        // toast_refresh_notmatch.
        pull(a.listView);
        waitToast(a.getString(R.string.toast_refresh_notmatch));

        // Replaces the first article with a copy under the new id 999. The next refresh then
        // counts exactly one new article and places it at index 0.
        JsonObject fresh = server.data("content").getAsJsonArray("articles").get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("id", 999);
        fresh.addProperty("title", "新文章");
        server.data("content").getAsJsonArray("articles").set(0, fresh);
        pull(a.listView);
        waitToast(a.getString(R.string.toast_refresh_success, 1));
        assertEquals("新文章", a.connector.getArticle(0).title);

        // With the server stopped, both refresh and load-more fail, and each shows its own failure
        // toast.
        server.stop();
        pull(a.listView);
        waitToast(a.getString(R.string.toast_check_update_failed));
        footer(a.listView).performClick();
        waitToast(a.getString(R.string.toast_loadmore_failed));
    }

    @Test
    public void videoChannelRowsAndOpens() throws Exception {
        Intent intent = click(home(), R.id.center_btn02);
        assertEquals(Config.API_02, intent.getStringExtra("channel_url"));
        final VideoListActivity v = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        waitCount(v.listView, 6);
        // the second row's article was shown in the article channel (1) before
        MainApp.getInstance().recordArticleShown(1, v.connector.getArticle(1).id);
        // Redraws the rows so the read state just recorded is applied to them.
        v.adapter.notifyDataSetChanged();
        settle(100);

        // List positions 1, 2 and 4 hold articles 0, 1 and 3.
        View row0 = row(v.listView, 1), row1 = row(v.listView, 2), row3 = row(v.listView, 4);
        ArticleListInfo first = v.connector.getArticle(0);
        assertEquals(first.title, ((TextView) row0.findViewById(R.id.title)).getText().toString());
        assertEquals(first.content, ((TextView) row0.findViewById(R.id.brief)).getText().toString());
        assertEquals(first.posttime, ((TextView) row0.findViewById(R.id.posttime)).getText().toString());
        assertEquals(first.author, ((TextView) row0.findViewById(R.id.author)).getText().toString());
        // Unread titles are black and read titles dark gray. Article 3's image view still shows
        // default_img until its thumbnail loads.
        int black = v.getResources().getColor(R.color.black), gray = v.getResources().getColor(R.color.gray_dark);
        assertEquals(black, ((TextView) row0.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(gray, ((TextView) row1.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(R.drawable.default_img, shadowOf(((android.widget.ImageView) row3.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        // The thumbnail request in the server log shows the images are fetched from the server.
        waitFor("thumbnail", new Callable<Boolean>() {
            public Boolean call() {
                return server.log.toString().contains("/thumb/qg1000.jpg");
            }
        });

        // Row 0 opens as an article. Row 1 opens PlayerActivity, with a videoEpisode extra naming
        // the stream for vid XNz1001.
        v.listView.performItemClick(row0, 1, 1);
        Intent article = shadowOf(v).getNextStartedActivity();
        assertEquals(ArticleActivity2.class.getName(), article.getComponent().getClassName());
        assertEquals(first.url, article.getStringExtra("url"));
        v.listView.performItemClick(row1, 2, 2);
        Intent video = shadowOf(v).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("videoEpisode").contains("getRealM3U8/vid/XNz1001/"));

        // Refreshing the unchanged video list shows msg_data_refresh_no_more, a different toast
        // from the article list's.
        pull(v.listView);
        waitToast(v.getString(R.string.msg_data_refresh_no_more));
    }
}
