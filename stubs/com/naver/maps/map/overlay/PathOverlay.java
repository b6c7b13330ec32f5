package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.naver.maps.map.overlay.PathOverlay (Naver Map SDK): a line through points.
 */
public final class PathOverlay extends Overlay {

    private List<LatLng> coords = new ArrayList<>();
    private int width;
    private int color;
    private int outlineColor;
    private OverlayImage patternImage;
    private int patternInterval;

    public void setCoords(List<LatLng> coords) {
        // A list of fewer than two points is kept as given here, where the SDK refuses it with an
        // IllegalArgumentException.
        this.coords = new ArrayList<>(coords);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setPatternImage(OverlayImage patternImage) {
        this.patternImage = patternImage;
    }

    public void setPatternInterval(int patternInterval) {
        this.patternInterval = patternInterval;
    }
}
