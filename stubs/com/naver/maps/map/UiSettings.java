package com.naver.maps.map;

/**
 * Stand-in for com.naver.maps.map.UiSettings (Naver Map SDK): which controls the map shows.
 */
public class UiSettings {

    private boolean compassEnabled = true;
    private boolean locationButtonEnabled;
    private boolean zoomControlEnabled = true;

    UiSettings() {
    }

    /**
     * Only stores flags; SDK setters show or hide controls.
     */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setLocationButtonEnabled(boolean enabled) {
        locationButtonEnabled = enabled;
    }

    public void setZoomControlEnabled(boolean enabled) {
        zoomControlEnabled = enabled;
    }
}
