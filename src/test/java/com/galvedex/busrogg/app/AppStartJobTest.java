/*
 * Covers how the intro screen starts the app. A first launch downloads the base info and lands on
 * the main screen, while a launch with current_version already 3 goes straight there. A refused
 * server probe or a missing connection shows a panel with retry and exit buttons, and an empty
 * server key sends the app back to the intro. setUp points the API properties at the server before
 * each test. Only the first test follows the whole chain; the others inspect started intents.
 */
package com.galvedex.busrogg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRIntroActivity;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppStartJobTest {

    private Application app;
    private PrefsHelper prefs;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsHelper(app);
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartInstallsTheBaseInfoAndOpensTheMainScreen() throws Exception {
        // Nothing is preset, so the intro must download and install the base info before the main
        // screen opens.
        Activity last = AppDriver.startApp();

        assertTrue(last instanceof BSRMainActivity);
        assertTrue(ShadowToast.showedToast("DB 업데이트 완료"));
        assertEquals(3, prefs.getIntPref("server_version", 0));
        assertEquals(3, prefs.getIntPref("current_version", 0));
        Cursor route = ((CommonAppMgr) app).getBaseInfoDatabase().searchRoutesByName("8100");
        assertEquals(1, route.getCount());
        assertEquals("206000114", route.getString(route.getColumnIndex("ROUTE_ID")));
    }

    @Test
    public void laterStartOpensTheMainScreenWithoutDownloading() throws Exception {
        // Presetting current_version to 3 makes the install look done, so no update toast is
        // expected.
        prefs.putIntPref("current_version", 3);
        AppDriver.open(BSRIntroActivity.class, launcher());
        AppDriver.run(10000, 1500);

        assertEquals(BSRMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(ShadowToast.showedToast("DB 업데이트 완료"));
    }

    @Test
    public void refusedProbeShowsTheServerPanelWhoseButtonsRetryAndExit() throws Exception {
        prefs.putIntPref("current_version", 3);
        String api = System.getProperty("busrogg.api.bus");
        // Only that path segment changes, so the probe reaches the server but is refused; finally
        // restores it so the retry and later tests use the working address.
        System.setProperty("busrogg.api.bus", api.replace("6410000", "0000000"));
        BSRIntroActivity intro;
        try {
            intro = AppDriver.open(BSRIntroActivity.class, launcher());
            AppDriver.run(10000, 1500);
            // Only the server panel shows, and the intro starts nothing while it waits.
            assertTrue(shown(intro, R.id.ll_server_error));
            assertFalse(shown(intro, R.id.ll_network_error));
            assertNull(nextStarted());
        } finally {
            System.setProperty("busrogg.api.bus", api);
        }

        // The retry happens after the property is restored, so the second probe passes and the
        // main screen is started.
        intro.findViewById(R.id.btn_refresh_server).performClick();
        AppDriver.run(10000, 1500);
        assertEquals(BSRMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Opened without running the looper; pressing exit alone must finish it.
        intro = AppDriver.open(BSRIntroActivity.class, launcher());
        intro.findViewById(R.id.btn_exit_server).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void noConnectionShowsTheNetworkPanelUntilARetryFindsOne() throws Exception {
        prefs.putIntPref("current_version", 3);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The connected info is kept for later; the disconnected Wi-Fi info makes the intro show
        // its network panel right from creation, without a looper run.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        BSRIntroActivity intro = AppDriver.open(BSRIntroActivity.class, launcher());
        assertTrue(shown(intro, R.id.ll_network_error));
        assertFalse(shown(intro, R.id.ll_server_error));

        intro.findViewById(R.id.btn_refresh_network).performClick();
        // A retry while still disconnected keeps the panel and starts nothing.
        AppDriver.run(3000, 1000);
        assertTrue(shown(intro, R.id.ll_network_error));
        assertNull(nextStarted());

        shadowOf(cm).setActiveNetworkInfo(connected);
        intro.findViewById(R.id.btn_refresh_network).performClick();
        AppDriver.run(10000, 1500);
        assertEquals(BSRMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The exit button still finishes the same intro after the main screen was started.
        intro.findViewById(R.id.btn_exit_network).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void emptyServerKeyRestartsTheIntro() throws Exception {
        BSRMainActivity main = AppDriver.open(BSRMainActivity.class, new Intent());
        // The empty key is stored after the main screen opens, so buildApiUrl is the first to read
        // it.
        prefs.putStringPref("server_key", "");

        String url = ((CommonAppMgr) app).buildApiUrl(main, "/buslocationservice/getBusLocationList", new HashMap<>());

        // With an empty key, buildApiUrl still returns a URL ending in an empty serviceKey. The
        // test also expects it to finish the calling activity, start the intro in a new task and
        // show the restart toast.
        assertTrue(url.endsWith("/getBusLocationList?serviceKey="));
        assertTrue(main.isFinishing());
        Intent restart = nextStarted();
        assertEquals(BSRIntroActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("앱을 재시작 합니다.", ShadowToast.getTextOfLatestToast());
    }
}
