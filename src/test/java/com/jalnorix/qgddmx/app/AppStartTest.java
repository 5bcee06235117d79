/*
 * Runs the app start under Robolectric with native graphics on a fixed 360dp by 640dp mdpi screen.
 * startHome checks that MainActivity starts HomeActivity and finishes, then builds HomeActivity
 * from that same intent. The tests poll for the center buttons and the banner request, move the
 * main looper's clock past the splash hold, and check the banner flow. The no-network test stops
 * the server and clears the active network to check the config failure toast. showScreen gathers
 * the visible text from the view tree and draws the decor view into a PNG.
 */
package com.jalnorix.qgddmx.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ServerTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README's start command runs it: MainActivity hands over to HomeActivity,
 * which loads the config and banners from the stand-in server, holds the splash and shows the
 * center buttons. Prints the text on screen and saves target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStartTest extends ServerTestCase {

    /**
     * Passes on the captured intent rather than a new one, so HomeActivity receives whatever
     * MainActivity put into it.
     */
    static HomeActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void startOpensHomeScreen() throws Exception {
        final HomeActivity home = startHome();
        waitFor("center buttons", new Callable<Boolean>() {
            public Boolean call() {
                View b = home.findViewById(R.id.center_btn01);
                return b != null && b.isShown();
            }
        });
        waitFor("banners from the server", new Callable<Boolean>() {
            public Boolean call() {
                // The server log records each request path; this waits until the home index, which
                // holds the banners, has been requested.
                return server.log.toString().contains("/api/qgddmx/index/");
            }
        });
        settle(500);
        // the splash is held five seconds, then slides away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle(300);
        assertTrue(!home.findViewById(R.id.splash_view).isShown());
        assertTrue(home.findViewById(R.id.center_btn02).isShown());
        assertTrue(home.findViewById(R.id.center_btn03).isShown());
        final CenterFragment center = home.centerFragment;
        assertTrue(center.mViewFlowTitle.isShown());
        // A side buffer of 2 matches the two seeded banners. The title may be either banner's,
        // depending on which one the flow is showing.
        assertEquals(2, center.mViewFlow.getSideBuffer());
        assertTrue(center.mViewFlowTitle.getText().toString().matches("版本更新公告|隐藏房间全收集"));

        showScreen(home, "target/start-screen.png");

        // the server's new list replaces the one shown once it is fetched
        server.data("content").getAsJsonObject("index").add("banners", com.google.gson.JsonParser.parseString(
                "[{\"title\":\"新角色登场预告\",\"image\":\"http://img.gamehub.example/banner/b3.jpg\",\"type\":1,\"url\":\"http://www.gamehub.example/api/g/post/?n=qg1012\"}]"));
        home.SyncBannerinfo();
        waitFor("the new banner list", new Callable<Boolean>() {
            public Boolean call() {
                return center.mViewFlow.getSideBuffer() == 1;
            }
        });
        assertEquals("新角色登场预告", center.mViewFlowTitle.getText().toString());
    }

    /** Prints the text on the activity's screen and saves the screen as a PNG. */
    public static void showScreen(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Text on screen:\n" + text);
        // The bitmap takes the decor view's laid-out size, 360 by 640 pixels at mdpi; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent folder so the write succeeds when it is missing. getParentFile
        // returns null for a bare file name, so png must include a folder.
        new File(png).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to " + png);
    }

    @Test
    public void noNetworkShowsConfigToastAndStillOpens() throws Exception {
        // Both the server and the network are gone, so the config fetch fails. The activity must
        // still show the failure toast and build its buttons.
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(null);
        final HomeActivity home = startHome();
        // The expected toast text is read from the app's resources instead of being written out.
        final String fail = home.getString(R.string.config_set_up_fail);
        waitFor("config failure toast", new Callable<Boolean>() {
            public Boolean call() {
                return fail.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        waitFor("center buttons", new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.center_btn01) != null;
            }
        });
    }

    /**
     * Walks depth-first and stops at views that are not shown, so text inside hidden parents is
     * skipped. Each non-empty TextView adds one line, in tree order.
     */
    static void collectText(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), out);
    }
}
