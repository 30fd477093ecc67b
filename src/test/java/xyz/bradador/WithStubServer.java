/*
 * Base class for tests that need the stub server: JUnit starts a fresh WebServer before each test,
 * on the port taken from R.string.url, and stops it after. waitFor pumps Robolectric's main looper
 * until a condition holds, and showsMessage searches every window on screen for a text.
 */
package xyz.bradador;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import xyz.bradador.stub.WebServer;

/**
 * What the tests that talk to the server share: the stub server on the port of R.string.url,
 * running for each test, waiting for the app's answers, and the messages it shows.
 */
class WithStubServer {

    WebServer server;

    @Before
    public void startServer() throws Exception {
        server = start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static WebServer start() throws Exception {
        // URI.getPort gives -1 when the url names no port, and the socket address rejects that, so
        // the url must carry an explicit port.
        return WebServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort());
    }

    /**
     * Runs the main looper, which Volley and the image loader deliver to, until the condition
     * holds; fails after ten seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds of wall-clock time, not simulated time, because the server
        // answers on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Each pass runs 100 simulated ms of queued main-thread work, then sleeps 20 real ms
            // so that background threads such as Volley's can finish their network calls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Whether a window on screen, such as the app's message toast, shows the text.
     */
    static boolean showsMessage(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews())
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText counts a TextView whose text contains the given text, ignoring case.
        return !found.isEmpty();
    }
}
