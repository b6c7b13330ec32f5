package com.naver.maps.map.w;

/**
 * Stand-in for the Naver Map SDK's geometry helper used by the two-finger detector {@link TwoFingerGestureDetector}.
 */
public class GestureGeometry {

    /**
     * @return the direction of segment (x1,y1)-(x2,y2) less that of (x3,y3)-(x4,y4), in degrees
     * (-360 to 360)
     */
    public static float directionDifference(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        return (float) (Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)) - Math.toDegrees(Math.atan2(y4 - y3, x4 - x3)));
    }
}
