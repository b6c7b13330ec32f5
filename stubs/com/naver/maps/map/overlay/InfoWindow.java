package com.naver.maps.map.overlay;

import android.content.Context;

import com.naver.maps.geometry.LatLng;

/**
 * Stand-in for com.naver.maps.map.overlay.InfoWindow (Naver Map SDK): a label opened on a marker.
 */
public final class InfoWindow extends Overlay {

    public abstract static class Adapter {
    }

    public abstract static class DefaultTextAdapter extends Adapter {

        /**
         * The context is ignored in this stub, while the SDK's adapter uses it to build the view
         * that shows the text.
         */
        public DefaultTextAdapter(Context context) {
        }

        public abstract CharSequence getText(InfoWindow infoWindow);
    }

    private Adapter adapter;
    private LatLng position;
    private Marker marker;

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Opens on the marker, in place of the window open there before.
     */
    public void open(Marker marker) {
        close();
        if (marker.infoWindow != null) {
            marker.infoWindow.close();
        }
        this.marker = marker;
        marker.infoWindow = this;
        setMap(marker.getMap());
    }

    public void close() {
        if (marker != null) {
            marker.infoWindow = null;
            marker = null;
        }
        setMap(null);
    }
}
