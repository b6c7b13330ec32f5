package com.naver.maps.geometry;

/**
 * Stand-in for com.naver.maps.geometry.LatLng (Naver Map SDK): a WGS84 coordinate.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
