package standin;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server is up (the JVM's proxy points at it) before
 * Robolectric creates the application, so MainApp's own loads reach it. Each test gets a fresh
 * server, started when the one before ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void freshServer() throws Exception {
        // This also runs after a test that stopped the server itself, in which case stop is called
        // on a server that is already stopped.
        server.stop();
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper and waits (up to 10 s) until the condition holds; fails otherwise. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        // Reached only when the deadline passes; assertTrue(false) fails the test with the
        // message.
        assertTrue("timed out waiting for " + what, false);
    }

    /** Lets background work and the main looper run for the given time. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
