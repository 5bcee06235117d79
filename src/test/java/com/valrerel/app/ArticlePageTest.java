/*
 * Drives the article screens and the push-message path against the test server that ServerTestCase
 * provides. open builds an activity and waits until it has either loaded an article or shown a
 * toast, so the same helper serves both found and missing posts. push hands a payload straight to
 * GexinSdkMsgReceiver, then has BaseActivity2.Launch_Check_Push act on it and reads back the
 * intent it started. Every check reads the next started intent or the latest toast, so each one
 * must follow the click or push that produces it.
 */
package com.valrerel.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrerel.app.receiver.GexinSdkMsgReceiver;
import com.talnelin.heartstoneyp.activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article pages and the push links that open them. */
public class ArticlePageTest extends ServerTestCase {
    static final String POST = "http://www.gamehub.example/api/g/post/?n=qg1002";

    /**
     * The bound lets the wait read the article field, so ArticleActivity, which
     * searchArticlePageAndMissingArticle also opens here, has to extend ArticleActivity2.
     */
    static <T extends ArticleActivity2> T open(Class<T> page, Intent intent) throws Exception {
        final T a = Robolectric.buildActivity(page, intent).setup().get();
        waitFor("article", new Callable<Boolean>() {
            public Boolean call() {
                // Either outcome ends the wait: a loaded article, or any toast such as the
                // load-failed one, which is how a missing post still returns with article left
                // null.
                return a.article != null || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return a;
    }

    @Test
    public void articleShowsSharesAndOpensComments() throws Exception {
        ArticleActivity2 a = open(ArticleActivity2.class, new Intent().putExtra("url", POST));
        assertEquals("【视频】BOSS打法详解：石像守卫", ((TextView) a.findViewById(R.id.article_title)).getText().toString());
        assertTrue(shadowOf(a.content).getLastLoadDataWithBaseURL().data.contains("BOSS打法详解"));

        // Share starts a chooser that wraps the real send intent, so the text is read from its
        // EXTRA_INTENT. The text holds the page form "qg1002.html" even though the page was opened
        // from the api query url.
        a.findViewById(R.id.article_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("qg1002.html"));

        a.findViewById(R.id.article_comment).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment target is the number from the n parameter: "qg1002" gives "1002".
        assertEquals("1002", comments.getStringExtra("targetId"));
    }

    @Test
    public void searchArticlePageAndMissingArticle() throws Exception {
        ArticleActivity a = open(ArticleActivity.class, new Intent().putExtra("url", POST).putExtra("title", "t")
                .putExtra("isShowLikeFavorite", false));
        // With isShowLikeFavorite false, the actions row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.article_actions).getVisibility());

        // Appending "x" asks for a post the server lacks, so the page keeps a null article and
        // toasts the load-failed string.
        ArticleActivity2 missing = open(ArticleActivity2.class, new Intent().putExtra("url", POST + "x"));
        assertNull(missing.article);
        assertEquals(missing.getString(R.string.article_load_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * getBytes uses the platform charset, so payloads here stay ASCII. When the payload leads
     * nowhere, nothing is started and the result is null, as the empty-payload case checks.
     */
    static Intent push(android.app.Activity context, String payload) {
        new GexinSdkMsgReceiver().onReceive(context, new Intent().putExtra("payload", payload.getBytes()));
        BaseActivity2.Launch_Check_Push(context);
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void pushOpensArticleOnNextHomeStart() throws Exception {
        // Sent as a real broadcast to this package rather than through onReceive, so the receiver
        // must be registered for this action. settle lets delivery finish before the app starts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.pushmessage")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("payload", "http%3A%2F%2Fwww.18touch.com%2Fqg1002.html".getBytes()));
        settle(50);
        // MainActivity only forwards to HomeActivity, so the home is built from the intent main
        // started. Starting home is what launches the pending push.
        com.jalnorix.qgddmx.app.MainActivity main = Robolectric.buildActivity(com.jalnorix.qgddmx.app.MainActivity.class).setup().get();
        com.jalnorix.qgddmx.app.HomeActivity home = Robolectric.buildActivity(com.jalnorix.qgddmx.app.HomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity2.class.getName(), open.getComponent().getClassName());
        // The percent-encoded page link becomes the api query url on the same host, with the same
        // n value.
        assertEquals("http://www.18touch.com/api/g/post/?n=qg1002", open.getStringExtra("url"));
        // pushUrl is emptied once consumed, so a later home start does not open the article again.
        assertEquals("", GexinSdkMsgReceiver.pushUrl);

        ArticleActivity2 page = open(ArticleActivity2.class, open);
        assertEquals("【视频】BOSS打法详解：石像守卫", page.article.title);
    }

    @Test
    public void pushLinkForms() throws Exception {
        android.app.Activity c = Robolectric.buildActivity(android.app.Activity.class).create().get();
        // Video pages go to the player, plain pages to an ACTION_VIEW intent with the same url,
        // and forum-host pages to the forum web screen.
        assertEquals(PlayerActivity.class.getName(), push(c, "http://v.youku.com/v_show/id_XNz1001.html").getComponent().getClassName());
        Intent link = push(c, "http://www.gamehub.example/app1.html");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.gamehub.example/app1.html", link.getDataString());
        assertEquals("com.jalnorix.bbs.ui.user.CenterWebCenterActivity", push(c, "http://tq.18touch.com/forum.html").getComponent().getClassName());
        assertNull(push(c, ""));
    }
}
