/*
 * Describes one subway station near a location: station and line IDs and names, an order value,
 * and longitude and latitude kept as text. It implements Serializable so instances can be written
 * with Java serialization; the constructor starts every field empty and every getter turns null
 * into an empty string.
 */
package com.galvedex.busrogg.model.subway;

import java.io.Serializable;

public class SubwayNearby implements Serializable {
    /**
     * 역id
     */
    private String statnId;
    /**
     * 역명
     */
    private String statnNm;
    /**
     * 지하철 호선 id
     */
    private String subwayId;
    /**
     * 지하철 호선명
     */
    private String subwayNm;
    /**
     * 순번
     */
    private String ord;
    /**
     * 경도 (x좌표)
     */
    private String subwayXcnts;
    /**
     * 위도 (y좌표)
     */
    private String subwayYcnts;

    public SubwayNearby() {
        this.statnId = "";
        this.statnNm = "";
        this.subwayId = "";
        this.subwayNm = "";
        this.ord = "";
        this.subwayXcnts = "";
        this.subwayYcnts = "";
    }

    public String getOrd() {
        if (ord == null) {
            ord = "";
        }
        return ord;
    }

    public String getStatnId() {
        if (statnId == null) {
            statnId = "";
        }
        return statnId;
    }

    public String getStatnNm() {
        if (statnNm == null) {
            statnNm = "";
        }
        return statnNm;
    }

    public String getSubwayId() {
        if (subwayId == null) {
            subwayId = "";
        }
        return subwayId;
    }

    public String getSubwayNm() {
        if (subwayNm == null) {
            subwayNm = "";
        }
        return subwayNm;
    }

    /**
     * The coordinate is text, so a caller parses it with Double.parseDouble, and the empty string
     * returned for a missing value makes that throw NumberFormatException. X is longitude and Y
     * latitude, so pass Y first where a method takes latitude before longitude.
     */
    public String getSubwayXcnts() {
        if (subwayXcnts == null) {
            subwayXcnts = "";
        }
        return subwayXcnts;
    }

    public String getSubwayYcnts() {
        if (subwayYcnts == null) {
            subwayYcnts = "";
        }
        return subwayYcnts;
    }
}
