/*
 * Represents one station on a line together with the up and down trains currently placed at it.
 * Identity fields are text with null-guarded getters, while the two SubwayTrainPosition slots
 * start as fresh empty positions, so a station with no train still returns non-null position
 * objects unless a setter stores null.
 */
package com.galvedex.busrogg.model.subway;

public class SubwayStation {
    /**
     * 지하철호선ID
     */
    private String subwayId;
    /**
     * 지하철호선명
     */
    private String subwayNm;
    /**
     * 지하철역ID
     */
    private String statnId;
    /**
     * 지하철역명
     */
    private String statnNm;
    /**
     * 지하철역 순번
     * e.g. 01, 02, …, 101
     */
    private String statnSn;
    /**
     * 상행 열차 위치
     */
    private SubwayTrainPosition upTrainPosition;
    /**
     * 하행 열차 위치
     */
    private SubwayTrainPosition downTrainPosition;

    public SubwayTrainPosition getDownTrainPosition() {
        return this.downTrainPosition;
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

    /**
     * The sequence number is text, so ordering stations by it needs a numeric parse: compared as
     * strings, "101" sorts before "11".
     */
    public String getStatnSn() {
        if (statnSn == null) {
            statnSn = "";
        }
        return statnSn;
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

    public SubwayTrainPosition getUpTrainPosition() {
        return this.upTrainPosition;
    }

    /**
     * Replaces both slots with new empty positions, discarding whatever trains were set before;
     * other holders of the old objects keep them unchanged.
     */
    public void initTrainPosition() {
        this.upTrainPosition = new SubwayTrainPosition();
        this.downTrainPosition = new SubwayTrainPosition();
    }

    public void setDownTrainPosition(SubwayTrainPosition subwayTrainPosition) {
        this.downTrainPosition = subwayTrainPosition;
    }

    public void setUpTrainPosition(SubwayTrainPosition subwayTrainPosition) {
        this.upTrainPosition = subwayTrainPosition;
    }

    public SubwayStation() {
        this.subwayId = "";
        this.subwayNm = "";
        this.statnId = "";
        this.statnNm = "";
        this.statnSn = "";
        this.upTrainPosition = new SubwayTrainPosition();
        this.downTrainPosition = new SubwayTrainPosition();
    }
}
