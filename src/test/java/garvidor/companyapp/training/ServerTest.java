package garvidor.companyapp.training;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import garvidor.companyapp.training.Base_Partion.Main.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import stubserver.ApiServer;

/** Each test gets a fresh stub API server and a session of its first user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    private ApiServer server;
    private HttpServer failing;

    @Before
    public void startServer() throws IOException {
        serve(Paths.get("stubs/server/data.json"));
        signIn("u-1001", "token-1001");
    }

    @After
    public void stopServer() {
        // lets ButterKnife re-enable clicks before the looper is reset for the next test
        ShadowLooper.idleMainLooper();
        stopAll();
    }

    private void stopAll() {
        if (server != null) server.stop();
        if (failing != null) failing.stop(0);
        server = null;
        failing = null;
    }

    /** The port of the app's base-URL setting. */
    static int port() {
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    protected void serve(Path data) throws IOException {
        stopAll();
        server = new ApiServer(data).start(port());
    }

    /** Replaces the stub server with one that answers every call with 500. */
    protected void serverFails() throws IOException {
        stopAll();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
    }

    protected static void signIn(String uuid, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences(ClsSharedPreference.PREF_NAME, 0).edit()
                .putString(ClsSharedPreference.KEY_UUID, uuid).putString(ClsSharedPreference.KEY_API_TOKEN, token).commit();
    }

    /** Runs the main looper, its clock moving, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent next(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the app as a user would and taps the home screen's entry. */
    protected static Intent fromHome(int entry) {
        Activity home = Robolectric.buildActivity(Act_Main.class, next(Robolectric.setupActivity(Splash.class))).setup().get();
        home.findViewById(entry).performClick();
        return next(home);
    }
}
