package com.naver.maps.map.util;

import com.naver.maps.map.overlay.OverlayImage;

/**
 * Stand-in for com.naver.maps.map.util.MarkerIcons (Naver Map SDK).
 */
public final class MarkerIcons {

    /** The black marker, for tinting. */
    public static final OverlayImage BLACK = OverlayImage.fromAsset("marker_black");
}
