/*
 * Base for the Robolectric tests. Before each test it points Constances.BASE_URL at one server
 * started from stubs/data, resets the shared flags and lists to their first values, and marks the
 * subscription as unpaid. Helpers start MainActivity, tap views, and drain the main looper, which
 * is where the Retrofit callbacks run.
 */
package com.briratia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.briratia.Utils.Constances;
import com.briratia.v3.BillingProcessor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Starts the API stand-in with the data in stubs/ once, and gives every test the app's first state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PRODUCT_ID = "com.lottostudpick.1month";
    static ApiServer server;

    @Before
    public void resetApp() throws Exception {
        // The server is static and started lazily, so every test in the JVM shares one instance
        // and one request log.
        if (server == null) {
            server = new ApiServer(Paths.get("stubs/data"));
        }
        Constances.BASE_URL = server.baseUrl();
        Constances.checklogin = false;
        Constances.datahotLoad = true;
        Constances.startOnHome = false;
        Constances.dhotlist = new ArrayList<>();
        Constances.submitlist.clear();
        Constances.AllowToOpenAdvertise = false;
        Constances.isFragment = false;
        BillingProcessor.setSubscribed(PRODUCT_ID, false);
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom tab or drawer row and lets the main thread run. */
    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static View find(MainActivity activity, int id) {
        return shown(activity).getView().findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until a server answer has done what the test waits for. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with a 25 ms pause, about five seconds in all, draining the main
        // looper each time so queued callbacks can run. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
