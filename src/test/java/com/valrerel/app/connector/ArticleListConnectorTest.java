/*
 * Exercises ArticleListConnector's refresh, loadMore, loadFromCache and shouldUpdate through the
 * counts and flags it exposes. Two connectors built from the same url share what the first one
 * cached, which is how the cache tests check what was stored. Staleness is produced by rewriting
 * the saved time field rather than by waiting.
 */
package com.valrerel.app.connector;

import android.content.Context;

import com.valrerel.app.json.ChannelInfo;
import com.valrerel.app.net.ApiConnector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paging, caching and staleness of a channel list against the stand-in server. */
public class ArticleListConnectorTest extends ServerTestCase {
    static ArticleListConnector channel(String url) {
        ChannelInfo c = new ChannelInfo();
        c.id = 1;
        c.url = url;
        return new ArticleListConnector(RuntimeEnvironment.getApplication(), c, false);
    }

    static final String GAME = "http://www.gamehub.example/api/gg/cat/?g=奇怪的大冒险";

    @Test
    public void pagesUntilTheServerHasNoMore() {
        ArticleListConnector c = channel(GAME);
        assertTrue(c.refresh());
        // The first page holds 6 articles, and all of them count as new.
        assertEquals(6, c.getCount());
        assertEquals(6, c.newCount);
        assertTrue(c.hasMore());
        assertTrue(c.loadMore());
        assertTrue(c.loadMore());
        // Two more pages bring the total to 14 rows, ending at id 1013; the third page is the
        // last, so hasMore turns false.
        assertEquals(14, c.getCount());
        assertFalse(c.hasMore());
        assertEquals(1013, c.getArticle(13).id);
        // a refresh with nothing new keeps the rows shown
        assertTrue(c.refresh());
        assertEquals(0, c.newCount);
        assertEquals(14, c.getCount());
        assertTrue(server.log.toString().contains("page=3"));

        // a search url already has its query: the page joins it
        ArticleListConnector search = channel("http://www.gamehub.example/api/qgddmx/search/?q=攻略");
        assertTrue(search.refresh());
        assertEquals(2, search.getCount());
        assertFalse(search.hasMore());
    }

    @Test
    public void cacheShowsFirstPageAndAgesOut() throws Exception {
        ArticleListConnector c = channel(GAME);
        assertFalse(c.loadFromCache());
        assertTrue(c.shouldUpdate());
        assertTrue(c.refresh());
        assertFalse(c.shouldUpdate());
        c.loadMore();

        ArticleListConnector cached = channel(GAME);
        assertTrue(cached.loadFromCache());
        // loadMore above added a second page, yet the cached copy still holds only the first 6,
        // with hasMore true.
        assertEquals(6, cached.getCount());
        assertFalse(cached.shouldUpdate());
        assertTrue(cached.hasMore());

        // a cache older than the update interval is stale
        Context app = RuntimeEnvironment.getApplication();
        for (File f : app.getFilesDir().listFiles()) {
            if (!f.getName().startsWith("articles_")) continue;
            String text = new String(ApiConnector.readFile(f), "UTF-8");
            // Sets every saved time to one second more than the update interval ago, so an age
            // check against UPDATE_INTERVAL sees it as expired.
            long old = System.currentTimeMillis() - ArticleListConnector.UPDATE_INTERVAL - 1000;
            ApiConnector.writeFile(f, text.replaceAll("\"time\":\\d+", "\"time\":" + old).getBytes("UTF-8"));
        }
        ArticleListConnector aged = channel(GAME);
        assertTrue(aged.loadFromCache());
        assertTrue(aged.shouldUpdate());
    }

    @Test
    public void failuresKeepTheList() {
        ArticleListConnector c = channel(GAME);
        assertTrue(c.refresh());
        // Requests fail from here on; the base class restarts the server after the test.
        server.stop();
        assertFalse(c.refresh());
        assertFalse(c.loadMore());
        // The 6 rows and hasMore from the good refresh stay as they were.
        assertEquals(6, c.getCount());
        assertTrue(c.hasMore());
    }
}
