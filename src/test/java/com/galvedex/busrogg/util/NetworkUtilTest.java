/*
 * Checks NetworkUtil's three connectivity queries against the active network that Robolectric's
 * ConnectivityManager shadow reports. setActive installs the given NetworkInfo, or none, on the
 * application's manager and returns the application as the Context. Each test therefore sets the
 * state first and only then asks. One case is a connected Wi-Fi network and the other has no
 * active network.
 */
package com.galvedex.busrogg.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private Context setActive(NetworkInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return app;
    }

    @Test
    public void connectedWifiIsNetworkAndWifiButNotMobile() {
        // The arguments are detailed state CONNECTED, type TYPE_WIFI, subtype 0, available true
        // and state CONNECTED.
        Context context = setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isNetworkConnected(context));
        assertTrue(NetworkUtil.isWifiConnected(context));
        // Mobile must be false, so the query has to look at the network type and not merely at
        // whether something is connected.
        assertFalse(NetworkUtil.isMobileConnected(context));
    }

    @Test
    public void noNetworkIsNothing() {
        // A null active network must make all three queries return false rather than throw.
        Context context = setActive(null);
        assertFalse(NetworkUtil.isNetworkConnected(context));
        assertFalse(NetworkUtil.isWifiConnected(context));
        assertFalse(NetworkUtil.isMobileConnected(context));
    }
}
