package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

/**
 * Stand-in for com.naver.maps.map.overlay.Marker (Naver Map SDK).
 */
public final class Marker extends Overlay {

    private LatLng position;
    private int width;
    private int height;
    private OverlayImage icon;
    private int iconTintColor;
    InfoWindow infoWindow;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The icon and size are only stored here; the SDK draws the marker with them.
     */
    public void setIcon(OverlayImage icon) {
        this.icon = icon;
    }

    public int getIconTintColor() {
        return iconTintColor;
    }

    public void setIconTintColor(int color) {
        this.iconTintColor = color;
    }

    /**
     * @return the info window open on this marker, or null
     */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }
}
