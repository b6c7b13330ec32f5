/*
 * Answers connectivity questions about the active network. Each public check goes through
 * getConnectedNetwork, which yields null when the connectivity service or an active network is
 * missing, or when the network is not connected. isNetworkConnected asks only for a connected
 * network, while the Wi-Fi and mobile checks also compare its type. A connected network of any
 * other type therefore makes both of those false.
 */
package com.galvedex.busrogg.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * The active network if it is connected, else null.
     */
    private static NetworkInfo getConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkConnected(Context context) {
        return getConnectedNetwork(context) != null;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getConnectedNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getConnectedNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
