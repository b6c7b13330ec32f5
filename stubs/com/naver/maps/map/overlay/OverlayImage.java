package com.naver.maps.map.overlay;

/**
 * Stand-in for com.naver.maps.map.overlay.OverlayImage (Naver Map SDK): names an image; nothing
 * is drawn.
 */
public final class OverlayImage {

    private final String id;

    private OverlayImage(String id) {
        this.id = id;
    }

    public static OverlayImage fromResource(int resourceId) {
        return new OverlayImage("resource:" + resourceId);
    }

    public static OverlayImage fromAsset(String assetName) {
        return new OverlayImage("asset:" + assetName);
    }

    @Override
    public String toString() {
        return id;
    }
}
