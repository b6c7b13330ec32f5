package com.naver.maps.map;

/**
 * Stand-in for the Naver Map SDK's gesture friction settings, read by the fling detector
 * com.naver.maps.map.w.FlingDetector (0: no friction, 1: most).
 */
public class v {

    /** Friction of a horizontal fling. */
    public float i() {
        return 0.25f;
    }

    /** Friction of a vertical fling. */
    public float k() {
        return 0.1f;
    }
}
