package com.naver.maps.map.w;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Stand-in for the Naver Map SDK's gesture thresholds in pixels, read by the two-finger detector
 * {@link TwoFingerGestureDetector}.
 */
public class GestureThresholds {

    private final ViewConfiguration configuration;
    private final float density;

    public GestureThresholds(Context context) {
        configuration = ViewConfiguration.get(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Vertical two-finger move after which a two-finger pan starts. */
    public int panThreshold() {
        return Math.round(10 * density);
    }

    /** Largest move of a finger that still counts as a tap. */
    public int tapSlop() {
        return configuration.getScaledTouchSlop();
    }

    /** Largest vertical distance between the two fingers of a pan. */
    public int maxFingerDy() {
        return Math.round(100 * density);
    }

    /** Smallest distance between two fingers that are not one fat finger. */
    public int minSpan() {
        return configuration.getScaledMinimumScalingSpan();
    }

    /** Pixels of two-finger pan per unit handed to the pan listener. */
    public int pixelsPerPanUnit() {
        return Math.max(1, Math.round(density));
    }
}
