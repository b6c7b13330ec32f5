/*
 * Records one train's place on a line: its number, the station it is at or near, its direction,
 * terminal station, status, express type and last-train flag, all as text. The constructor empties
 * every field and each getter replaces null with an empty string, so readers can compare codes
 * with equals without null checks. It carries no setters or logic; SubwayStation holds one
 * instance per direction.
 */
package com.galvedex.busrogg.model.subway;

public class SubwayTrainPosition {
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
     * 열차번호
     */
    private String trainNo;
    /**
     * 상하행선구분
     * 0 : 상행, 1 : 하행, 2 : 내선, 3 : 외선
     */
    private String updnLine;
    /**
     * 종착지하철역ID
     */
    private String statnTid;
    /**
     * 종착지하철역명
     */
    private String statnTnm;
    /**
     * 열차상태
     * 0:진입(운행중), 1:도착(정차), 2:출발, 3:전역출발, 4(경유역):전역진입, 5:전역도착, 99:운행중(정보없음)
     */
    private String trainSttus;
    /**
     * 급행여부
     * 0:일반, 1:급행, 3:특급, 7:ITX
     */
    private String directAt;
    /**
     * 막차여부
     * 0:막차아님, 1:막차
     */
    private String lstcarAt;
    /**
     * The listed express codes skip 2 and 4 to 6, so mapping them by numeric range would misread
     * other values; the empty default matches none of them.
     */
    public String getDirectAt() {
        if (directAt == null) {
            directAt = "";
        }
        return directAt;
    }
    public String getLstcarAt() {
        if (lstcarAt == null) {
            lstcarAt = "";
        }
        return lstcarAt;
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

    public String getStatnTid() {
        if (statnTid == null) {
            statnTid = "";
        }
        return statnTid;
    }

    public String getStatnTnm() {
        if (statnTnm == null) {
            statnTnm = "";
        }
        return statnTnm;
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

    public String getTrainNo() {
        if (trainNo == null) {
            trainNo = "";
        }
        return trainNo;
    }

    /**
     * The status codes match the arrival codes in SubwayArrival, with 99 meaning running with no
     * detail; the result is text, so compare with "99", not a number.
     */
    public String getTrainSttus() {
        if (trainSttus == null) {
            trainSttus = "";
        }
        return trainSttus;
    }

    public String getUpdnLine() {
        if (updnLine == null) {
            updnLine = "";
        }
        return updnLine;
    }

    public SubwayTrainPosition() {
        this.subwayId = "";
        this.subwayNm = "";
        this.statnId = "";
        this.statnNm = "";
        this.trainNo = "";
        this.updnLine = "";
        this.statnTid = "";
        this.statnTnm = "";
        this.trainSttus = "";
        this.directAt = "";
        this.lstcarAt = "";
    }
}
