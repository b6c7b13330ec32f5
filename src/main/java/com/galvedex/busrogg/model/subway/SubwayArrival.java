/*
 * Holds one train arrival record for a station as twenty text fields, with no setters and no logic
 * beyond reading them. The constructor fills every field with an empty string, and each getter
 * turns a null field back into an empty string before returning it, so no getter ever returns
 * null. Numeric and coded values such as the arrival seconds, the direction code and the arrival
 * code stay as text, so callers compare strings or parse them themselves.
 */
package com.galvedex.busrogg.model.subway;

public class SubwayArrival {
    /**
     * 지하철호선ID
     */
    private String subwayId;
    /**
     * 상하행선구분
     * 0 : 상행, 1 : 하행, 2 : 내선, 3 : 외선
     */
    private String updnLine;
    /**
     * 지하철호선명
     */
    private String trainLineNm;
    /**
     * 지하철 진행 방향
     */
    private String subwayHeading;
    /**
     * 전역역id
     */
    private String statnFid;
    /**
     * 종착역id
     */
    private String statnTid;
    /**
     * 역id
     */
    private String statnId;
    /**
     * 역명
     */
    private String statnNm;
    /**
     * 순번(상하행 구분 위한 값)
     */
    private String ordkey;
    /**
     * 도착지하철호선ID
     */
    private String subwayList;
    /**
     * 도착지하철역 ID
     */
    private String statnList;
    /**
     * 열차종류
     */
    private String btrainSttus;
    /**
     * 열차 도착 예정 시간
     * 단위 : 초
     */
    private String barvlDt;
    /**
     * 열차번호
     */
    private String btrainNo;
    /**
     * 도착지하철역ID
     */
    private String bstatnId;
    /**
     * 도착지하철역명
     */
    private String bstatnNm;
    /**
     * 생성시간 (데이터 생성 시간)
     */
    private String recptnDt;
    /**
     * 첫번째 도착 메시지
     */
    private String arvlMsg2;
    /**
     * 두번째 도착메시지
     */
    private String arvlMsg3;
    /**
     * 도착코드
     * 0:진입, 1:도착, 2:출발, 3:전역출발, 4:전역진입, 5:전역도착, 99:운행중
     */
    private String arvlCd;

    /**
     * Every field starts as an empty string rather than null, so an object that is never filled
     * still reads as blank text everywhere; an empty value cannot be told apart from a missing
     * one.
     */
    public SubwayArrival() {
        this.subwayId = "";
        this.updnLine = "";
        this.trainLineNm = "";
        this.subwayHeading = "";
        this.statnFid = "";
        this.statnTid = "";
        this.statnId = "";
        this.statnNm = "";
        this.ordkey = "";
        this.subwayList = "";
        this.statnList = "";
        this.btrainSttus = "";
        this.barvlDt = "";
        this.btrainNo = "";
        this.bstatnId = "";
        this.bstatnNm = "";
        this.recptnDt = "";
        this.arvlMsg2 = "";
        this.arvlMsg3 = "";
        this.arvlCd = "";
    }

    /**
     * A null code is written back as an empty string, so the field is repaired on first read; a
     * caller testing for a code such as "1" gets false rather than a NullPointerException when the
     * code is absent.
     */
    public String getArvlCd() {
        if (arvlCd == null) {
            arvlCd = "";
        }
        return arvlCd;
    }

    public String getArvlMsg2() {
        if (arvlMsg2 == null) {
            arvlMsg2 = "";
        }
        return arvlMsg2;
    }

    public String getArvlMsg3() {
        if (arvlMsg3 == null) {
            arvlMsg3 = "";
        }
        return arvlMsg3;
    }

    /**
     * The time is text in seconds, so a caller must parse it, e.g. "120" gives 120 seconds, two
     * minutes; the empty string returned for an unset or null value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String getBarvlDt() {
        if (barvlDt == null) {
            barvlDt = "";
        }
        return barvlDt;
    }

    public String getBstatnId() {
        if (bstatnId == null) {
            bstatnId = "";
        }
        return bstatnId;
    }

    public String getBstatnNm() {
        if (bstatnNm == null) {
            bstatnNm = "";
        }
        return bstatnNm;
    }

    public String getBtrainNo() {
        if (btrainNo == null) {
            btrainNo = "";
        }
        return btrainNo;
    }

    public String getBtrainSttus() {
        if (btrainSttus == null) {
            btrainSttus = "";
        }
        return btrainSttus;
    }

    /**
     * The ordering key is text, so sorting by it compares character by character, not numerically.
     */
    public String getOrdkey() {
        if (ordkey == null) {
            ordkey = "";
        }
        return ordkey;
    }

    /**
     * The creation time is returned as raw text with no parsing or format check.
     */
    public String getRecptnDt() {
        if (recptnDt == null) {
            recptnDt = "";
        }
        return recptnDt;
    }

    public String getStatnFid() {
        if (statnFid == null) {
            statnFid = "";
        }
        return statnFid;
    }

    public String getStatnId() {
        if (statnId == null) {
            statnId = "";
        }
        return statnId;
    }

    public String getStatnList() {
        if (statnList == null) {
            statnList = "";
        }
        return statnList;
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

    public String getSubwayHeading() {
        if (subwayHeading == null) {
            subwayHeading = "";
        }
        return subwayHeading;
    }

    public String getSubwayId() {
        if (subwayId == null) {
            subwayId = "";
        }
        return subwayId;
    }

    public String getSubwayList() {
        if (subwayList == null) {
            subwayList = "";
        }
        return subwayList;
    }

    public String getTrainLineNm() {
        if (trainLineNm == null) {
            trainLineNm = "";
        }
        return trainLineNm;
    }

    /**
     * Returns the direction code as text to compare against "0" to "3"; an unset value comes back
     * as an empty string, which matches none of them.
     */
    public String getUpdnLine() {
        if (updnLine == null) {
            updnLine = "";
        }
        return updnLine;
    }
}
