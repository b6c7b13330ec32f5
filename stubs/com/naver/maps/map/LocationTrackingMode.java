package com.naver.maps.map;

/**
 * Stand-in for com.naver.maps.map.LocationTrackingMode (Naver Map SDK).
 */
public enum LocationTrackingMode {
    /** The location source is off. */
    None,
    /** The location is shown; the camera does not follow it. */
    NoFollow
}
