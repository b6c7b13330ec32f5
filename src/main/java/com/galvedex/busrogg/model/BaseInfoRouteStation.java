/*
 * Serializable record of one stop on a route together with bus-related fields, all as strings.
 * Getters replace null with a default and store it back; most use "", isBusPosInfo uses "N", and x
 * and y use "0". An empty string is returned as is by every getter, so an empty coordinate reads
 * as "" rather than "0".
 */
package com.galvedex.busrogg.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseInfoRouteStation implements Serializable {

    private String routeId = "";
    private String stationId = "";
    private String updown = "";
    private String staOrder = "";
    private String routeNm = "";
    private String stationNm = "";
    private String mobileNo = "";
    private String x = "";
    private String y = "";

    /**
     * Starts as "" but defaults to "N" only when null, so a fresh object reads "" while one given
     * a null through the setter reads "N".
     */
    private String isBusPosInfo = "";
    private String endBus = "";
    private String lowPlate = "";
    private String plateNo = "";
    private String remainSeatCnt = "";

    private String avgSpeed = "";

    /**
     * TextUtils.isEmpty covers null and "", but both map to "", so this behaves like the null
     * checks elsewhere.
     */
    public String getAvgSpeed() {
        if (TextUtils.isEmpty(avgSpeed)) {
            avgSpeed = "";
        }
        return avgSpeed;
    }

    public String getEndBus() {
        if (endBus == null) {
            endBus = "";
        }
        return endBus;
    }

    public String getIsBusPosInfo() {
        if (isBusPosInfo == null) {
            isBusPosInfo = "N";
        }
        return isBusPosInfo;
    }

    public String getLowPlate() {
        if (lowPlate == null) {
            lowPlate = "";
        }
        return lowPlate;
    }

    public String getMobileNo() {
        if (mobileNo == null) {
            mobileNo = "";
        }
        return mobileNo;
    }

    public String getPlateNo() {
        if (plateNo == null) {
            plateNo = "";
        }
        return plateNo;
    }

    public String getRemainSeatCnt() {
        if (remainSeatCnt == null) {
            remainSeatCnt = "";
        }
        return remainSeatCnt;
    }

    public String getRouteId() {
        if (routeId == null) {
            routeId = "";
        }
        return routeId;
    }

    public String getRouteNm() {
        if (routeNm == null) {
            routeNm = "";
        }
        return routeNm;
    }

    public String getStaOrder() {
        if (staOrder == null) {
            staOrder = "";
        }
        return staOrder;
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

    public String getUpdown() {
        if (updown == null) {
            updown = "";
        }
        return updown;
    }

    /**
     * Example: null reads "0", but "" stays "", so code parsing x as a number must handle the
     * empty case.
     */
    public String getX() {
        if (x == null) {
            x = "0";
        }
        return x;
    }

    public String getY() {
        if (y == null) {
            y = "0";
        }
        return y;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setEndBus(String endBus) {
        this.endBus = endBus;
    }

    /**
     * Passing null here makes the next getIsBusPosInfo return "N".
     */
    public void setIsBusPosInfo(String isBusPosInfo) {
        this.isBusPosInfo = isBusPosInfo;
    }

    public void setLowPlate(String lowPlate) {
        this.lowPlate = lowPlate;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    /**
     * Stored as a string; null reads back as "" from getRemainSeatCnt.
     */
    public void setRemainSeatCnt(String remainSeatCnt) {
        this.remainSeatCnt = remainSeatCnt;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteNm(String routeNm) {
        this.routeNm = routeNm;
    }

    public void setStaOrder(String staOrder) {
        this.staOrder = staOrder;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationNm(String stationNm) {
        this.stationNm = stationNm;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    /**
     * A null set here reads back as "0" from getX.
     */
    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
