/*
 * Shared driver for the Robolectric tests. startServer brings up the HTTP server with a fixed
 * clock and publishes its address through system properties. startApp finds the launcher activity
 * and hands it to follow. follow alternates run, which pumps the main looper while real time
 * passes, with opening any activity the app asked to start. startServer must run, directly or
 * through startApp, before the app reads its API properties.
 */
package com.galvedex.busrogg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.galvedex.busrogg.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Runs the app as a user would under Robolectric: starts the stand-in API server on 127.0.0.1 and
 * points the app's API settings at it, lets the main looper and the network run, and opens each
 * activity the app starts.
 */
public class AppDriver {

    private static HttpServer server;

    /**
     * Starts the stand-in server once, at a fixed morning time in Korea so that buses and trains run, and points the app at it
     * (again, as each Robolectric sandbox has its own server and clock).
     */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            StandInServer.clock = Clock.fixed(ZonedDateTime.of(2026, 12, 15, 8, 30, 0, 0, ZoneId.of("Asia/Seoul")).toInstant(), ZoneId.of("UTC"));
            // Port 0 lets the system pick a free port, which is read back from getAddress for the
            // URLs.
            server = StandInServer.start(0);
        }
        // The properties are set on every call, not only the first, so calling again restores any
        // a test changed.
        String api = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("busrogg.api.bus", api + "/6410000");
        System.setProperty("busrogg.api.air", api + "/B552584");
        System.setProperty("busrogg.api.weather", api);
        System.setProperty("busrogg.api.subway", api);
    }

    /**
     * Starts the server and the app as the launcher does (the manifest's MAIN/LAUNCHER activity), and follows it; returns the last screen.
     * The device has automatic date and time on, as a phone has by default.
     */
    public static Activity startApp() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Android answers this System name from the Global setting; Robolectric keeps the two apart and holds neither.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity answering MAIN/LAUNCHER for this package; get(0) throws
        // IndexOutOfBoundsException if there is none.
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        return follow(open(Class.forName(name).asSubclass(Activity.class), launcher), 30000);
    }

    /** Opens an activity the way the system does for this intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already showing.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lets the main looper and the app's requests run for up to maxMillis; stops early once nothing is left to do for quietMillis. */
    public static void run(long maxMillis, long quietMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis, quietSince = System.currentTimeMillis();
        // Ends at the deadline, or once quietMillis passes with the looper found idle at every
        // check; any pending work moves quietSince forward.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            // Each pass advances the looper clock by 50 ms and sleeps 20 ms of real time, so
            // network threads can post their results back to the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lets the app run and opens each activity it starts; returns the last one. */
    public static Activity follow(Activity current, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            // A 2.5 s quiet window decides that the app has settled; if nothing new was started by
            // then, the current activity is the answer.
            run(Math.max(0, end - System.currentTimeMillis()), 2500);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            // getNextStartedActivity also takes the intent off the queue, so each started activity
            // is opened only once.
            current = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        return current;
    }
}
