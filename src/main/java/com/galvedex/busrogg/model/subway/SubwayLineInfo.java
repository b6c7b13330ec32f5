/*
 * Holds one subway line's ID, name, color code and two further text fields, all set to empty
 * strings by the constructor.
 */
package com.galvedex.busrogg.model.subway;

public class SubwayLineInfo {
    /**
     * 지하철호선ID
     */
    private String subwayId;
    /**
     * 지하철 호선명
     */
    private String subwayNm;
    private String operPblinstt;
    private String fromTo;
    /**
     * 호선 색상 정보
     * e.g., #0052A4
     */
    private String colorCode;

    /**
     * These getters return fields unchanged, with no null guard, so a field set to null reads back
     * as null.
     */
    public String getColorCode() {
        return this.colorCode;
    }

    public String getFromTo() {
        return this.fromTo;
    }

    public String getOperPblinstt() {
        return this.operPblinstt;
    }

    public String getSubwayId() {
        return this.subwayId;
    }

    public String getSubwayNm() {
        return this.subwayNm;
    }

    public SubwayLineInfo() {
        this.subwayId = "";
        this.subwayNm = "";
        this.operPblinstt = "";
        this.fromTo = "";
        this.colorCode = "";
    }
}
