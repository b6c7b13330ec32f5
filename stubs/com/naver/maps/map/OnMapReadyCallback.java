package com.naver.maps.map;

/**
 * Stand-in for com.naver.maps.map.OnMapReadyCallback (Naver Map SDK).
 */
public interface OnMapReadyCallback {

    void onMapReady(NaverMap naverMap);
}
