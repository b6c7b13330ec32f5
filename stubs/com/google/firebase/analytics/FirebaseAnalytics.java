package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Stands in for Firebase Analytics, which needs a FirebaseApp configured from google-services that
 * this build does not have. Screen views are accepted and not sent anywhere.
 */
public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
