/*
 * Checks CoordinateConverter.convert both ways on one known point, passing 0 as the code for WGS84
 * and 3 as the code for the TM system. GeoPoint holds x as longitude or easting and y as latitude
 * or northing. The tolerances follow the units: 0.01 m for TM and 1e-7 degrees for WGS84.
 */
package com.galvedex.busrogg.util;

import static org.junit.Assert.assertEquals;

import com.galvedex.busrogg.util.geo.CoordinateConverter;
import com.galvedex.busrogg.util.geo.GeoPoint;

import org.junit.Test;

public class CoordinateConverterTest {

    // Seoul Station: WGS84 and its TM (GRS80, 127°E 38°N, 200000/500000) as PROJ gives it
    private static final double LON = 126.972559, LAT = 37.554648;
    private static final double TM_X = 197575.2868, TM_Y = 450569.7251;

    @Test
    public void wgs84ToTm() {
        GeoPoint tm = CoordinateConverter.convert(0, 3, new GeoPoint(LON, LAT));
        assertEquals(TM_X, tm.getX(), 0.01);
        assertEquals(TM_Y, tm.getY(), 0.01);
    }

    @Test
    public void tmToWgs84() {
        GeoPoint geo = CoordinateConverter.convert(3, 0, new GeoPoint(TM_X, TM_Y));
        // 1e-7 degrees is about one centimetre on the ground, comparable to the 0.01 m bound used
        // in the other direction.
        assertEquals(LON, geo.getX(), 1e-7);
        assertEquals(LAT, geo.getY(), 1e-7);
    }
}
