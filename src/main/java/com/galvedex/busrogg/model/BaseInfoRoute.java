/*
 * Carries one route's identifiers, start and end stops, first and last times in each direction,
 * allocation values, company and region, all as strings. Each getter replaces a null field with a
 * default and writes it back, so reads never return null. The two up-direction time getters also
 * map an empty string to "00:00", while the down-direction ones map only null to "" and return an
 * empty value as is. Setters store whatever they get, null included.
 */
package com.galvedex.busrogg.model;

public class BaseInfoRoute {

    /**
     * All fields start as "", so a fresh instance reads as empty until set or deserialized.
     */
    private String routeId = "";
    private String routeNm = "";
    private String routeTp = "";
    private String stStaId = "";
    private String stStaNm = "";
    private String stStaNo = "";
    private String edStaId = "";
    private String edStaNm = "";
    private String edStaNo = "";
    private String upFirstTime = "";
    private String upLastTime = "";
    private String downFirstTime = "";
    private String downLastTime = "";
    private String peekAlloc = "";
    private String npeekAlloc = "";
    private String companyId = "";
    private String companyNm = "";
    private String telNo = "";
    private String regionName = "";
    private String districtCd = "";

    /**
     * The null fix is written to the field, so a getter call changes the object's state as well as
     * reading it.
     */
    public String getCompanyId() {
        if (companyId == null) {
            companyId = "";
        }
        return companyId;
    }

    public String getCompanyNm() {
        if (companyNm == null) {
            companyNm = "";
        }
        return companyNm;
    }

    public String getDistrictCd() {
        if (districtCd == null) {
            districtCd = "";
        }
        return districtCd;
    }

    /**
     * Unlike the up-direction times, an empty value is returned as "", not "00:00".
     */
    public String getDownFirstTime() {
        if (downFirstTime == null) {
            downFirstTime = "";
        }
        return downFirstTime;
    }

    public String getDownLastTime() {
        if (downLastTime == null) {
            downLastTime = "";
        }
        return downLastTime;
    }

    public String getEdStaId() {
        if (edStaId == null) {
            edStaId = "";
        }
        return edStaId;
    }

    public String getEdStaNm() {
        if (edStaNm == null) {
            edStaNm = "";
        }
        return edStaNm;
    }

    public String getEdStaNo() {
        if (edStaNo == null) {
            edStaNo = "";
        }
        return edStaNo;
    }

    public String getNpeekAlloc() {
        if (npeekAlloc == null) {
            npeekAlloc = "";
        }
        return npeekAlloc;
    }

    public String getPeekAlloc() {
        if (peekAlloc == null) {
            peekAlloc = "";
        }
        return peekAlloc;
    }

    public String getRegionName() {
        if (regionName == null) {
            regionName = "";
        }
        return regionName;
    }

    /**
     * A null routeId reads as "", so callers keying on it get an empty id rather than null.
     */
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

    public String getRouteTp() {
        if (routeTp == null) {
            routeTp = "";
        }
        return routeTp;
    }

    public String getStStaId() {
        if (stStaId == null) {
            stStaId = "";
        }
        return stStaId;
    }

    public String getStStaNm() {
        if (stStaNm == null) {
            stStaNm = "";
        }
        return stStaNm;
    }

    public String getStStaNo() {
        if (stStaNo == null) {
            stStaNo = "";
        }
        return stStaNo;
    }

    public String getTelNo() {
        if (telNo == null) {
            telNo = "";
        }
        return telNo;
    }

    /**
     * Null first becomes "", then "" becomes "00:00", so both null and empty read as "00:00"; a
     * value such as "05:30" is returned unchanged. The field keeps "00:00" afterwards.
     */
    public String getUpFirstTime() {
        if (upFirstTime == null) {
            upFirstTime = "";
        }
        if (upFirstTime.equals("")) {
            upFirstTime = "00:00";
        }
        return upFirstTime;
    }

    /**
     * Same two-step default as getUpFirstTime.
     */
    public String getUpLastTime() {
        if (upLastTime == null) {
            upLastTime = "";
        }
        if (upLastTime.equals("")) {
            upLastTime = "00:00";
        }
        return upLastTime;
    }

    /**
     * No validation or trimming; a null set here reads back as "" from getCompanyId.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyNm(String companyNm) {
        this.companyNm = companyNm;
    }

    public void setDistrictCd(String districtCd) {
        this.districtCd = districtCd;
    }

    public void setDownFirstTime(String downFirstTime) {
        this.downFirstTime = downFirstTime;
    }

    public void setDownLastTime(String downLastTime) {
        this.downLastTime = downLastTime;
    }

    public void setEdStaId(String edStaId) {
        this.edStaId = edStaId;
    }

    public void setEdStaNm(String edStaNm) {
        this.edStaNm = edStaNm;
    }

    public void setEdStaNo(String edStaNo) {
        this.edStaNo = edStaNo;
    }

    public void setNpeekAlloc(String npeekAlloc) {
        this.npeekAlloc = npeekAlloc;
    }

    public void setPeekAlloc(String peekAlloc) {
        this.peekAlloc = peekAlloc;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteNm(String routeNm) {
        this.routeNm = routeNm;
    }

    public void setRouteTp(String routeTp) {
        this.routeTp = routeTp;
    }

    public void setStStaId(String stStaId) {
        this.stStaId = stStaId;
    }

    public void setStStaNm(String stStaNm) {
        this.stStaNm = stStaNm;
    }

    public void setStStaNo(String stStaNo) {
        this.stStaNo = stStaNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    /**
     * Setting "" or null here still reads back as "00:00" through getUpFirstTime.
     */
    public void setUpFirstTime(String upFirstTime) {
        this.upFirstTime = upFirstTime;
    }

    /**
     * Likewise, getUpLastTime reads null or "" as "00:00".
     */
    public void setUpLastTime(String upLastTime) {
        this.upLastTime = upLastTime;
    }
}
