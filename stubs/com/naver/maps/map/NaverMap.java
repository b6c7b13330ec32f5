package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Overlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for com.naver.maps.map.NaverMap (Naver Map SDK): the state of a map that draws no
 * tiles: camera, controls, location source, layer groups and the overlays set on it.
 */
public class NaverMap {

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(37.5666102, 126.9783881), 14);
    private final UiSettings uiSettings = new UiSettings();
    private final LocationOverlay locationOverlay = new LocationOverlay();
    private final List<Overlay> overlays = new ArrayList<>();
    private final Set<String> layerGroups = new HashSet<>();
    private LocationSource locationSource;
    private LocationTrackingMode locationTrackingMode = LocationTrackingMode.None;

    NaverMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationOverlay getLocationOverlay() {
        return locationOverlay;
    }

    /**
     * Stand-in only: the overlays whose map is this one, for tests to find them.
     */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /**
     * Moves at once; the zoom stays.
     */
    public void moveCamera(CameraUpdate update) {
        // Only the target of the update is used here, so an update meant to change the zoom, tilt
        // or bearing leaves them as they were, unlike the SDK, which applies those too.
        cameraPosition = new CameraPosition(update.target, cameraPosition.zoom);
    }

    /**
     * Moves the centre as a drag of (dx, dy) dp does: the map follows the finger.
     */
    void scrollBy(float dx, float dy) {
        double degrees = 360 / (256 * Math.pow(2, cameraPosition.zoom));
        LatLng target = cameraPosition.target;
        setCameraPosition(new CameraPosition(new LatLng(
                target.latitude + dy * degrees * Math.cos(Math.toRadians(target.latitude)),
                target.longitude - dx * degrees), cameraPosition.zoom));
    }

    public boolean isLayerGroupEnabled(String group) {
        return layerGroups.contains(group);
    }

    public void setLayerGroupEnabled(String group, boolean enabled) {
        if (enabled) {
            layerGroups.add(group);
        } else {
            layerGroups.remove(group);
        }
    }

    public void setLocationSource(LocationSource locationSource) {
        if (this.locationSource != null) {
            this.locationSource.deactivate();
        }
        this.locationSource = locationSource;
        setLocationTrackingMode(locationTrackingMode);
    }

    /**
     * Any mode but None switches the location source on; its locations move the location overlay.
     */
    public void setLocationTrackingMode(LocationTrackingMode mode) {
        locationTrackingMode = mode;
        if (locationSource == null) {
            return;
        }
        if (mode == LocationTrackingMode.None) {
            locationSource.deactivate();
        } else {
            // Each location only moves the location overlay here; in the SDK the Follow and Face
            // modes also move the camera to the location, which this stub never does.
            locationSource.activate(location -> locationOverlay.setPosition(
                    new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
