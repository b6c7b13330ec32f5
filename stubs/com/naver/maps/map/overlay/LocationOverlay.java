package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

/**
 * Stand-in for com.naver.maps.map.overlay.LocationOverlay (Naver Map SDK): the device location
 * mark, one per map.
 */
public final class LocationOverlay extends Overlay {

    private LatLng position;

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
