/*
 * Shared helpers for tests against StandInServer: start one and point the app at it, load the init
 * data from it into the session, and poll until an asynchronous result shows.
 */
package com.solbetor.finder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.queries.requests.BaseRequest;
import com.solbetor.finder.entities.queries.responses.wrappers.InitResponse;
import com.solbetor.finder.server.StandInServer;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test and waits for answers from it. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A server on a free port, with the app's server setting pointing at it. */
    public static StandInServer startServer() throws Exception {
        // Port 0 lets the system choose a free port; getUrl reports the address in use.
        StandInServer server = new StandInServer(0);
        server.start();
        // commit writes at once, so the app sees the new url on its next request.
        PreferenceManager.getDefaultSharedPreferences(GBApplication.getInstance()).edit()
                .putString("server_url", server.getUrl()).commit();
        return server;
    }

    /** Fetches the init data from the running server into the session, as the launcher does. */
    public static void loadInitData() {
        // execute returns the parsed response, so the data is in place when this method returns;
        // it replaces any earlier init response.
        GBApplication.getInstance().getAppData().initResponse =
                new ApiQuery<>(1, "init", new BaseRequest("device", "2"), InitResponse.class).execute();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs callbacks posted to the main thread; the sleep gives background
            // threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // One last check after the deadline; a condition that is still false fails with the
        // message timed out.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
