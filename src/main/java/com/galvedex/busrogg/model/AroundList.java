/*
 * Serializable record of a station with an id, name, coordinates held as strings, region, mobile
 * number and a distance. Each String getter turns a null field into "" and writes it back, so
 * callers get non-null values even after a setter stored null or a parser left a field null.
 */
package com.galvedex.busrogg.model;

import java.io.Serializable;

public class AroundList implements Serializable {

    private String stationId = "";
    private String stationNm = "";
    private String centerYn = "";
    private String x = "";
    private String y = "";
    private String regionName = "";
    private String mobileNo = "";
    /**
     * Primitive long, so there is no null case; it stays 0 until setDist is called.
     */
    private long dist = 0L;

    public String getCenterYn() {
        if (centerYn == null) {
            centerYn = "";
        }
        return centerYn;
    }

    public long getDist() {
        return dist;
    }

    public String getMobileNo() {
        if (mobileNo == null) {
            mobileNo = "";
        }
        return mobileNo;
    }

    public String getRegionName() {
        if (regionName == null) {
            regionName = "";
        }
        return regionName;
    }

    public String getStationId() {
        if (stationId == null) {
            stationId = "";
        }
        return stationId;
    }

    public String getStationNm() {
        if (stationNm == null) {
            stationNm = "";
        }
        return stationNm;
    }

    /**
     * Coordinates stay strings here; a null x or y reads as "", not "0".
     */
    public String getX() {
        if (x == null) {
            x = "";
        }
        return x;
    }

    public String getY() {
        if (y == null) {
            y = "";
        }
        return y;
    }

    /**
     * Setters store the argument as given, null included; the getter repairs it on the next read.
     */
    public void setCenterYn(String centerYn) {
        this.centerYn = centerYn;
    }

    public void setDist(long dist) {
        this.dist = dist;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationNm(String stationNm) {
        this.stationNm = stationNm;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
