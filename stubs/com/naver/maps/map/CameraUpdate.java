package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;

/**
 * Stand-in for com.naver.maps.map.CameraUpdate (Naver Map SDK): a move of the camera's centre.
 */
public class CameraUpdate {

    final LatLng target;

    private CameraUpdate(LatLng target) {
        this.target = target;
    }

    public static CameraUpdate scrollTo(LatLng target) {
        return new CameraUpdate(target);
    }

    public CameraUpdate animate(CameraAnimation animation) {
        // Drops the animation, which the Naver Map SDK keeps on the update.
        return this;
    }
}
