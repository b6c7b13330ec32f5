/*
 * Reports a screen view to Firebase Analytics under the given name, leaving the screen class to
 * default to the activity's class.
 */
package com.galvedex.busrogg.util;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtil {

    public static void logScreenView(Activity activity, String screenName) {

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.setCurrentScreen(activity, screenName, null /* class override */);

    }
}
