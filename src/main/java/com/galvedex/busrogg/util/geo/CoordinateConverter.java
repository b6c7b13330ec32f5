/*
 * Projects points between geographic degrees and the grid in metres using Transverse Mercator
 * series. convert checks both type codes, then always passes through geographic coordinates:
 * tmToGeo runs when the source is the grid, and geoToTm runs when the target is. Both projections
 * share the ellipsoid and origin constants and the meridianArc helper. geoToTm uses meridianArc
 * for the northing offset, and tmToGeo uses it for the footpoint. No state is kept between calls.
 */
package com.galvedex.busrogg.util.geo;

/**
 * Converts between WGS84 longitude/latitude (GEO) and the Korean middle Transverse Mercator grid
 * on the GRS80 ellipsoid (GRS80) that the Seoul subway "nearBy" API takes and returns: central
 * meridian 127°E, latitude of origin 38°N, scale 1, false easting 200000 m, false northing 500000 m.
 * WGS84 and GRS80 differ by far less than a metre, so the datum is taken as one.
 */
public class CoordinateConverter {
    /**
     * Type codes accepted by convert; any other int on either side throws IllegalArgumentException
     * before any arithmetic.
     */
    public static final int GEO = 0;
    public static final int GRS80 = 3;

    private static final double A = 6378137.0;
    private static final double F = 1 / 298.257222101;
    /**
     * First eccentricity squared from the flattening, about 0.00669; EP2 is the second
     * eccentricity squared, e²/(1−e²).
     */
    private static final double E2 = F * (2 - F);
    private static final double EP2 = E2 / (1 - E2);
    private static final double LON0 = Math.toRadians(127);
    private static final double LAT0 = Math.toRadians(38);
    private static final double SCALE = 1.0;
    private static final double FALSE_EASTING = 200000.0;
    private static final double FALSE_NORTHING = 500000.0;

    public static GeoPoint convert(int srcType, int dstType, GeoPoint point) {
        if ((srcType != GEO && srcType != GRS80) || (dstType != GEO && dstType != GRS80)) {
            throw new IllegalArgumentException("Unsupported coordinate type " + srcType + " -> " + dstType);
        }
        // GEO to GEO hands back the given point object itself rather than a new GeoPoint.
        GeoPoint geo = srcType == GEO ? point : tmToGeo(point);
        return dstType == GEO ? geo : geoToTm(geo);
    }

    /**
     * Meridian arc length from the equator to latitude lat (radians).
     */
    private static double meridianArc(double lat) {
        double e4 = E2 * E2, e6 = e4 * E2;
        // The series stops after the e⁶ terms; its first coefficient times A is the arc length per
        // radian that tmToGeo divides by to get mu.
        return A * ((1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * lat
                - (3 * E2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * lat)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * lat)
                - (35 * e6 / 3072) * Math.sin(6 * lat));
    }

    private static GeoPoint geoToTm(GeoPoint geo) {
        double lat = Math.toRadians(geo.getY());
        double sin = Math.sin(lat), cos = Math.cos(lat), tan = Math.tan(lat);
        double n = A / Math.sqrt(1 - E2 * sin * sin);
        double t = tan * tan;
        double c = EP2 * cos * cos;
        // a is the longitude offset from 127°E scaled by cos(lat). On the central meridian a is 0,
        // so x is exactly 200000 and y is 500000 plus the arc from 38°N; for example, (127, 38)
        // maps to (200000, 500000).
        double a = (Math.toRadians(geo.getX()) - LON0) * cos;

        double x = FALSE_EASTING + SCALE * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * EP2) * Math.pow(a, 5) / 120);
        double y = FALSE_NORTHING + SCALE * (meridianArc(lat) - meridianArc(LAT0) + n * tan * (a * a / 2
                + (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * EP2) * Math.pow(a, 6) / 720));
        return new GeoPoint(x, y);
    }

    private static GeoPoint tmToGeo(GeoPoint tm) {
        double e4 = E2 * E2, e6 = e4 * E2;
        double m = meridianArc(LAT0) + (tm.getY() - FALSE_NORTHING) / SCALE;
        // mu is the rectifying latitude: the arc m divided by the meridian arc length per radian.
        double mu = m / (A * (1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256));
        double e1 = (1 - Math.sqrt(1 - E2)) / (1 + Math.sqrt(1 - E2));
        // Footpoint latitude: the latitude whose meridian arc is m
        double lat1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);

        double sin = Math.sin(lat1), cos = Math.cos(lat1), tan = Math.tan(lat1);
        double c = EP2 * cos * cos;
        double t = tan * tan;
        double n = A / Math.sqrt(1 - E2 * sin * sin);
        double r = A * (1 - E2) / Math.pow(1 - E2 * sin * sin, 1.5);
        // d is the easting offset in units of the prime-vertical radius. At easting 200000, d is
        // 0, so lon comes out as exactly 127°E and lat equals the footpoint latitude.
        double d = (tm.getX() - FALSE_EASTING) / (n * SCALE);

        double lat = lat1 - (n * tan / r) * (d * d / 2
                - (5 + 3 * t + 10 * c - 4 * c * c - 9 * EP2) * Math.pow(d, 4) / 24
                + (61 + 90 * t + 298 * c + 45 * t * t - 252 * EP2 - 3 * c * c) * Math.pow(d, 6) / 720);
        double lon = LON0 + (d - (1 + 2 * t + c) * Math.pow(d, 3) / 6
                + (5 - 2 * c + 28 * t - 3 * c * c + 8 * EP2 + 24 * t * t) * Math.pow(d, 5) / 120) / cos;
        // Longitude goes in x and latitude in y, the same order geoToTm reads.
        return new GeoPoint(Math.toDegrees(lon), Math.toDegrees(lat));
    }
}
