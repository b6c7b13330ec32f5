package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;

/**
 * Stand-in for com.naver.maps.map.CameraPosition (Naver Map SDK): the map's centre and zoom level.
 */
public class CameraPosition {

    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
