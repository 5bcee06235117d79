/*
 * Checks the home screen's sliding menus, the MENU and BACK keys, the splash and the start ad.
 * Each test begins from ChannelListTest.home, so the center buttons are already shown. Timed
 * behaviour such as the splash hold and its slide is driven by advancing the main looper's clock
 * rather than sleeping. The ad and left-menu tests change or wait for server data and then start
 * HomeActivity again, because that data is read at start.
 */
package com.jalnorix.qgddmx.app;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.valrerel.app.ArticleActivity2;

import org.junit.Test;


import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's menus, keys, splash and ad. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeMenuTest extends ServerTestCase {

    @Test
    public void menusOpenAndCloseByButtonsAndKeys() throws Exception {
        HomeActivity home = ChannelListTest.home();
        // nav_menu toggles the left menu: one click opens it and the next closes it.
        home.findViewById(R.id.nav_menu).performClick();
        assertTrue(home.mSlidingMenu.isOpen());
        assertTrue(home.findViewById(R.id.left).isShown());
        home.findViewById(R.id.nav_menu).performClick();
        assertFalse(home.mSlidingMenu.isOpen());
        // nav_setting opens the right side; a click on the sliding menu itself closes whichever
        // side is open.
        home.findViewById(R.id.nav_setting).performClick();
        assertTrue(home.findViewById(R.id.right).isShown());
        home.mSlidingMenu.performClick();
        assertFalse(home.mSlidingMenu.isOpen());

        // MENU toggles the menu too. The static flag isActivityShow goes false while the menu is
        // open and true once it closes.
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(home.mSlidingMenu.isOpen());
        assertFalse(HomeActivity.isActivityShow);
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(home.mSlidingMenu.isOpen());
        assertTrue(HomeActivity.isActivityShow);

        // after the splash: BACK closes an open menu, else brings the splash back; btn_hide slides it away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(home.mSplashView.isShown());
        // Opens the right setting menu so that the first BACK has a menu to close; that press is
        // consumed and returns true.
        home.showHideRightSetting();
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.mSlidingMenu.isOpen());
        // A second BACK with no menu open brings the splash back after one second of animation,
        // and btn_hide slides it away again.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.mSplashView.isShown());
        home.findViewById(R.id.btn_hide).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(home.mSplashView.isShown());
    }

    @Test
    public void adOpensItsTargetOnceLoaded() throws Exception {
        final HomeActivity home = ChannelListTest.home();
        final ImageView ad = (ImageView) home.findViewById(R.id.image_ad);
        waitFor("ad image", new Callable<Boolean>() {
            public Boolean call() {
                // The tag stored under the view's own id becomes "loaded" once the image is in,
                // while the plain tag holds the image url.
                return "loaded".equals(ad.getTag(ad.getId()));
            }
        });
        assertEquals("http://img.gamehub.example/ad/start.png", ad.getTag());
        // Tapping the loaded ad opens its target url in ArticleActivity2.
        ad.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals("http://www.gamehub.example/api/g/post/?n=qg1012", open.getStringExtra("url"));

        // an ad whose image does not load does nothing when tapped
        server.data("content").getAsJsonObject("index").getAsJsonObject("ad").addProperty("image", "http://img.gamehub.example/ad/gone");
        // Starts the home screen again so the ad is read with an image url the server does not
        // serve. After that request, the keyed tag reads "flip" and a tap starts nothing.
        final HomeActivity again = ChannelListTest.home();
        waitFor("ad image request", new Callable<Boolean>() {
            public Boolean call() {
                return server.log.toString().contains("/ad/gone");
            }
        });
        settle(300);
        ImageView ad2 = (ImageView) again.findViewById(R.id.image_ad);
        assertEquals("flip", ad2.getTag(ad2.getId()));
        ad2.performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void leftMenuOpensTheConfigPages() throws Exception {
        ChannelListTest.home();
        // The first start only fetches and stores the config; the left menu list is built from
        // whatever config exists when the screen starts.
        waitFor("config from the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.log.toString().contains("/api/config/");
            }
        });
        settle(300);
        HomeActivity home = ChannelListTest.home();  // the next start reads the refreshed config
        home.findViewById(R.id.nav_menu).performClick();
        ListView pages = (ListView) home.findViewById(R.id.left_menu_list);
        // The refreshed config lists two pages; item 1 opens ArticleListActivity with that page's
        // channel url.
        assertEquals(2, pages.getAdapter().getCount());
        pages.performItemClick(null, 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("com.valrerel.app.ArticleListActivity", open.getComponent().getClassName());
        assertEquals("http://www.gamehub.example/api/gg/cat/?c=4", open.getStringExtra("channel_url"));
    }
}
