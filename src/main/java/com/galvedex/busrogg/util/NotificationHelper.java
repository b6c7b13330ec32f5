/*
 * Registers the app's single default notification channel on Android 8.0 and later. Older versions
 * have no channels, so nothing happens there. An existing channel with the same id is left
 * untouched, which makes repeated calls harmless. Any failure is printed and swallowed.
 */
package com.galvedex.busrogg.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.galvedex.busrogg.R;

public class NotificationHelper {

    public static void createNotificationChannel(Context context) {

        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Notification 채널 생성
            try {
                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("BUSRO_DEFAULT_CHANNEL_ID");
                // Once a channel exists, the app cannot change its importance or most of its
                // behaviour. Edits below therefore apply only where the channel has not been
                // created yet.
                if (notificationChannel==null) {

                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    CharSequence name = "알림";
                    NotificationChannel mChannel = new NotificationChannel("BUSRO_DEFAULT_CHANNEL_ID", name, importance);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
                    mChannel.enableVibration(true);
                    // The pattern alternates off and on times in milliseconds: wait 100, vibrate
                    // 200, wait 100, vibrate 200.
                    mChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationManager.createNotificationChannel(mChannel);
                }
            }
            catch (Exception e) {
                DebugLog.logDebug("test", e.toString());
                e.printStackTrace();
            }
        }
    }
}
