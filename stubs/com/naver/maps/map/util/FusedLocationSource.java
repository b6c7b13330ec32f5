package com.naver.maps.map.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.naver.maps.map.LocationSource;

/**
 * Stand-in for com.naver.maps.map.util.FusedLocationSource (Naver Map SDK): the device location
 * from Android's LocationManager (GPS and network). Without the location permission, activating
 * asks for it with the given request code.
 */
public class FusedLocationSource implements LocationSource {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Activity activity;
    private final int permissionRequestCode;
    private OnLocationChangedListener listener;
    private final LocationListener updates = location -> {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    };

    public FusedLocationSource(Activity activity, int permissionRequestCode) {
        this.activity = activity;
        this.permissionRequestCode = permissionRequestCode;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.listener = listener;
        if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            startUpdates();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, permissionRequestCode);
        }
    }

    @Override
    public void deactivate() {
        listener = null;
        locationManager().removeUpdates(updates);
    }

    public boolean isActivated() {
        return listener != null;
    }

    /**
     * @return whether the result answers this source's request; if so, a refusal deactivates it
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != permissionRequestCode) {
            return false;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                startUpdates();
            }
        } else {
            deactivate();
        }
        return true;
    }

    /**
     * This stub asks the platform LocationManager for GPS and network fixes every second, unlike
     * the SDK class, which gets the location from the Google Play services fused location
     * provider.
     */
    private void startUpdates() {
        LocationManager manager = locationManager();
        manager.removeUpdates(updates);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
            }
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }
}
