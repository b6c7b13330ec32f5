/*
 * Runs as a foreground service that tracks the device location along a chosen list of bus stops
 * and alerts the rider near the destination. onStartCommand takes the stops, route name and
 * thresholds from the Intent, starts GPS and network updates and shows an ongoing notification;
 * each fix runs checkArrival, which marks passed stops, refreshes that notification and informs a
 * bound ArrivalListener. When the distance or stop threshold picked by the notification_target
 * preference is met, finishArrival stops tracking, posts an arrival notification with vibration
 * and broadcasts an arrived action. The ongoing notification's cancel button sends a broadcast
 * that this service's own receiver turns into a stop.
 */
package com.galvedex.busrogg.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRDestinationNotificationActivity;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.model.BusNotificationList;
import com.galvedex.busrogg.util.DebugLog;
import com.galvedex.busrogg.util.PrefsHelper;

import java.util.ArrayList;

public class AlightNotificationService extends Service {
    private final IBinder binder = new LocalBinder();
    private CommonAppMgr appMgr;
    private PrefsHelper prefs;
    /**
     * True from a start command carrying an intent until stopTracking; isRunning reports it.
     */
    private boolean running = false;
    /**
     * Stops in ride order, the last one being the destination; checkArrival writes distance and
     * arrived flags into these same objects on every fix.
     */
    private ArrayList<BusNotificationList> selectedStations;
    private LocationManager locationManager;
    private ArrivalListener listener;
    private String busRouteName = "";
    private String busRouteType = "";
    private int notificationDistance = 0;
    private int notificationStation = 1;
    /**
     * Text distance to the destination from the latest fix, empty until the first fix arrives.
     */
    private String remainingDistance = "";
    private int remainingStops = 0;
    private Vibrator vibrator;
    private NotificationCompat.Builder notificationBuilder;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Both branches do the same work and differ only in the log prefix, so fixes from
            // either provider drive checkArrival alike.
            if (location.getProvider().equals("gps")) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                DebugLog.logDebug("test", "1. latitude : " + latitude);
                DebugLog.logDebug("test", "1. longitude : " + longitude);

                checkArrival(latitude, longitude);
            } else {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                DebugLog.logDebug("test", "2. latitude : " + latitude);
                DebugLog.logDebug("test", "2. longitude : " + longitude);

                checkArrival(latitude, longitude);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Requires a non-empty stop list whose coordinate strings parse as numbers; an empty list
     * throws IndexOutOfBoundsException on the first line, and a bad coordinate throws
     * NumberFormatException.
     */
    private void checkArrival(double currentLatitude, double currentLongitude) {
        boolean inRange = true;
        BusNotificationList lastStation = selectedStations.get(selectedStations.size() - 1);
        // Distance is measured to the last stop and kept as the text calculateDistance returns; Y
        // is passed as latitude and X as longitude.
        remainingDistance = appMgr.calculateDistance(currentLatitude, currentLongitude, Double.parseDouble(lastStation.getGpsY()), Double.parseDouble(lastStation.getGpsX()));

        // 각 정거장까지의 거리 계산
        for (BusNotificationList station : selectedStations) {
            double stationLatitude = Double.parseDouble(station.getGpsY().trim());
            double stationLongitude = Double.parseDouble(station.getGpsX().trim());
            String distanceStr = appMgr.calculateDistance(currentLatitude, currentLongitude, stationLatitude, stationLongitude);
            // Only whole-number text parses here; anything else throws NumberFormatException.
            int distance = Integer.parseInt(distanceStr);
            station.setDistance(distance);
        }

        // 가장 가능성높은 index 검색
        int minDistIndex = 0;
        BusNotificationList minDistStation = selectedStations.get(0);
        int distCnt = selectedStations.size();
        for (int i = 1; i < distCnt; ++i) {
            BusNotificationList tmpDistStation = selectedStations.get(i);
            // Using >= lets a later stop win a tie, e.g. distances 300, 50, 50 pick index 2.
            if (minDistStation.getDistance() >= tmpDistStation.getDistance()) {
                minDistIndex = i;
                minDistStation = tmpDistStation;
            }
        }

        // 1km 이내일 때만 가장 가까운 정류장까지 도착 처리 (80m 초과면 직전 정류장까지)
        if (minDistStation.getDistance() <= 1000) {
            // Beyond 80 m the nearest stop counts as not yet reached, so only the stops before it
            // are passed. E.g. distances 900, 400, 150, 600: nearest is index 2 at 150 m, stepped
            // back to 1, so stops 0 and 1 are marked. The clamp keeps stop 0 marked even when it
            // is the nearest and still beyond 80 m.
            if (minDistStation.getDistance() > 80) {
                --minDistIndex;
                if (minDistIndex < 0) {
                    minDistIndex = 0;
                }
            }

            // Flags are only ever set, never cleared, so stops once passed stay passed on later
            // fixes, even if a fix jumps back.
            for (int i = 0; i <= minDistIndex; ++i) {
                BusNotificationList station = selectedStations.get(i);
                station.setArrived(true);
            }
        } else {
            // More than 1 km from every stop: flags stay as they were and the listener gets
            // inRange false.
            inRange = false;
        }

        // 남은 정거장 수 계산
        int stopsCount = 0;
        // Remaining stops are those not yet flagged; with four stops and two marked this gives 2.
        for (BusNotificationList station : selectedStations) {
            if (!station.isArrived()) {
                stopsCount++;
            }
        }

        remainingStops = stopsCount;
        // Rebuilds the ongoing notification on every fix; passing false keeps these updates from
        // requesting sound and light.
        showNotification(false, "남은 거리 : " + appMgr.formatDistance(remainingDistance) + ", 남은 정류장 : " + remainingStops + "정류장");
        if (listener != null) {
            listener.onUpdate(inRange, remainingDistance, remainingStops, selectedStations);
        }

        // Target 0 alerts by distance with a 10 m margin, e.g. a setting of 200 fires once the
        // destination is 210 m or closer; any other value alerts by stops, e.g. the default of 1
        // fires once at most one stop is unflagged.
        int notificationTarget = prefs.getIntPref("notification_target", 0);
        if (notificationTarget == 0) {
            if (Integer.parseInt(remainingDistance) <= (notificationDistance + 10)) {
                finishArrival();
            }
        } else {
            if (remainingStops <= notificationStation) {
                finishArrival();
            }
        }
    }

    /**
     * Tracking and the foreground notification end before the arrival notification is posted; that
     * one uses its own id 2000, so removing the foreground notification with id 1000 does not take
     * it down.
     */
    private void finishArrival() {
        stopTracking();
        stopSelf();
        showArrivalNotification();
        sendBroadcast(new Intent("com.galvedex.busroggaction_notification_arrived"));
    }

    /**
     * Also runs from onDestroy, so it can execute a second time after finishArrival or the cancel
     * receiver already called it.
     */
    private void stopTracking() {
        running = false;
        stopLocationUpdates();
        stopForegroundNotification();
    }

    public void stopForegroundNotification() {
        stopForeground(true);
    }

    /**
     * Calling startForeground again with the same id 1000 replaces the visible notification
     * instead of adding one. Tapping opens the destination screen, reusing an existing instance;
     * the cancel action broadcasts the action cancelReceiver listens for. Sound and light defaults
     * are requested only when bFirst is true.
     */
    public void showNotification(boolean bFirst, String message) {
        Intent notificationIntent = new Intent(this, BSRDestinationNotificationActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "BUSRO_DEFAULT_CHANNEL_ID");
        notificationBuilder.setSmallIcon(R.drawable.icon_notification);
        notificationBuilder.setColor(getResources().getColor(R.color.colorAccent));
        notificationBuilder.setTicker(getBusRouteName());
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentTitle(getBusRouteName() + " 하차 알림");
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setOngoing(true);
        Intent cancelIntent = new Intent().setAction("com.galvedex.busroggaction_notification_cancel");
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.addAction(R.drawable.icon_cancel, "알림 종료", cancelPendingIntent);
        if (bFirst) {
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
        }

        startForeground(1000, notificationBuilder.build());
    }

    public void showArrivalNotification() {
        Intent notificationIntent = new Intent(this, BSRMainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder arrivalNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "BUSRO_DEFAULT_CHANNEL_ID");
        arrivalNotificationBuilder.setSmallIcon(R.drawable.icon_arrival);
        arrivalNotificationBuilder.setColor(getResources().getColor(R.color.colorAccent));
        arrivalNotificationBuilder.setTicker(getBusRouteName());
        arrivalNotificationBuilder.setWhen(System.currentTimeMillis());
        arrivalNotificationBuilder.setContentTitle(getBusRouteName() + " 하차 알림");
        arrivalNotificationBuilder.setContentText("지정한 정류장 근처에 도착하였습니다!");
        arrivalNotificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        arrivalNotificationBuilder.setContentIntent(pendingIntent);
        arrivalNotificationBuilder.setAutoCancel(true);
        arrivalNotificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        int uniqueId = 2000;
        NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notifManager.notify(uniqueId, arrivalNotificationBuilder.build());

        // The pattern alternates off and on durations in milliseconds, 6000 ms in all; amplitudes
        // give 0 for each off slot and 255, the maximum, for each on slot, and -1 plays it once
        // without repeating.
        final long[] pattern = {1000, 700, 200, 700, 200, 700, 1000, 1500};
        final int[] amplitudes = {0, 255, 0, 255, 0, 255, 0, 255};

        // Vibration starts 1500 ms after the notification is posted; before Android 8.0 only the
        // timings are used and the amplitudes are ignored.
        Handler vibrationHandler = new Handler();
        vibrationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1));
                } else {
                    vibrator.vibrate(pattern, -1);
                }
            }
        }, 1500);
    }

    public int getNotificationDistance() {
        return notificationDistance;
    }

    public int getNotificationStation() {
        return notificationStation;
    }

    public int getRemainingStops() {
        return remainingStops;
    }

    public String getRemainingDistance() {
        return remainingDistance;
    }

    public String getBusRouteName() {
        return busRouteName;
    }

    public String getBusRouteType() {
        return busRouteType;
    }

    /**
     * Returns the live list that checkArrival updates in place, so callers see distances and
     * arrived flags change with each fix.
     */
    public ArrayList<BusNotificationList> getSelectedStations() {
        return selectedStations;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application object must be a CommonAppMgr, or this cast throws ClassCastException.
        appMgr = (CommonAppMgr) getApplicationContext();
        prefs = new PrefsHelper(AlightNotificationService.this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Registered here and unregistered in onDestroy so the cancel button works for the whole
        // life of the service.
        registerCancelReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTracking();
        unregisterReceiver(cancelReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system passes when it restarts this START_STICKY service after
        // killing it; with no stop list to track, the service stops itself.
        if (intent != null) {
            running = true;
            // The list must be present and non-empty: its size is read just below, and
            // checkArrival reads its first and last entries.
            selectedStations = (ArrayList<BusNotificationList>) intent.getSerializableExtra("selected_st_list");
            busRouteName = intent.getStringExtra("busRouteNm");
            busRouteType = intent.getStringExtra("busRouteType");
            notificationDistance = intent.getIntExtra("notification_distance", 0);
            notificationStation = intent.getIntExtra("notification_station", 1);

            remainingDistance = "";
            remainingStops = selectedStations.size();

            // Without location permission neither updates nor the foreground notification start,
            // while running stays true.
            if (!appMgr.isLocationPermissionDenied()) {
                startLocationUpdates();
                showNotification(true, "현재 위치를 가져오고 있습니다.");
            }
        } else {
            stopTracking();
            stopSelf();
        }
        return START_STICKY;
    }

    public void startLocationUpdates() {
        try {
            // Fetched once and reused, so stopLocationUpdates removes the listener from the same
            // manager.
            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }

            // GPS at most every 10 s / 10 m, network every 30 s / 30 m, both into one listener.
            // A device without GPS still gets network updates.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 10.0F, locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000L, 30.0F, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRunning() {
        return running;
    }

    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This path stops without the arrival notification or arrived broadcast that
            // finishArrival sends.
            if (action.equals("com.galvedex.busroggaction_notification_cancel")) {
                stopTracking();
                stopSelf();
            }
        }
    };

    public void registerCancelReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvedex.busroggaction_notification_cancel");
        registerReceiver(cancelReceiver, filter);
    }

    public void stopLocationUpdates() {
        try {
            // The null check covers a service stopped before startLocationUpdates ever ran, e.g.
            // when permission was denied.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clients in the same process cast the binder from onBind to this class and call getService to
     * reach the instance, its getters and setListener.
     */
    public class LocalBinder extends Binder {
        public AlightNotificationService getService() {
            return AlightNotificationService.this;
        }
    }

    /**
     * Holds a single listener; a new call replaces the previous one and null stops the per-fix
     * callbacks.
     */
    public void setListener(ArrivalListener listener) {
        this.listener = listener;
    }
}
