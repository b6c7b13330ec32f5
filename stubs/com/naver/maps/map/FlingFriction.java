package com.naver.maps.map;

/**
 * Stand-in for the Naver Map SDK's gesture friction settings, read by the fling detector
 * com.naver.maps.map.w.FlingDetector (0: no friction, 1: most).
 */
public class FlingFriction {

    /** Friction of a horizontal fling. */
    public float horizontal() {
        return 0.25f;
    }

    /** Friction of a vertical fling. */
    public float vertical() {
        return 0.1f;
    }
}
