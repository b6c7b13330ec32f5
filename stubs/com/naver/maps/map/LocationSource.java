package com.naver.maps.map;

import android.location.Location;

/**
 * Stand-in for com.naver.maps.map.LocationSource (Naver Map SDK): gives the map the device location.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
