/*
 * Holds one fixed pair of coordinates set only by the constructor, so a point never changes once
 * made.
 */
package com.galvedex.busrogg.util.geo;

/**
 * A point of CoordinateConverter: for WGS84 x is the longitude and y the latitude in degrees, for
 * the TM grid x is the easting and y the northing in metres.
 */
public class GeoPoint {
    private final double x;
    private final double y;

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
