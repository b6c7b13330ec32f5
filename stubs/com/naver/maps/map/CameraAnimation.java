package com.naver.maps.map;

/**
 * Stand-in for com.naver.maps.map.CameraAnimation (Naver Map SDK). The stand-in map moves at once.
 */
public enum CameraAnimation {
    Linear
}
