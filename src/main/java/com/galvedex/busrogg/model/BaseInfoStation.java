package com.galvedex.busrogg.model;

/**
 * Plain holder for station fields, all kept as strings. Every field starts as "" so a fresh
 * instance never returns null.
 */
public class BaseInfoStation {
	private String stationId = "";
	private String stationNm = "";
	private String centerId = "";
	private String centerYn = "";
	private String x = "";
	private String y = "";
	private String regionName = "";
	private String mobileNo = "";
	private String districtCd = "";
	
	public BaseInfoStation() {
		
	}

	/**
	 * @return the centerId
	 */
	public String getCenterId() {
		// A null field is read back as "" and the "" is stored, so each getter also changes the
		// object. A null is caught only on read, never on set.
		if (centerId==null) {
			centerId="";
		}
		return centerId;
	}

	/**
	 * @return the centerYn
	 */
	public String getCenterYn() {
		if (centerYn==null) {
			centerYn="";
		}
		return centerYn;
	}

	/**
	 * @return the districtCd
	 */
	public String getDistrictCd() {
		if (districtCd==null) {
			districtCd="";
		}
		return districtCd;
	}

	/**
	 * @return the mobileNo
	 */
	public String getMobileNo() {
		if (mobileNo==null) {
			mobileNo="";
		}
		return mobileNo;
	}

	/**
	 * @return the regionName
	 */
	public String getRegionName() {
		if (regionName==null) {
			regionName="";
		}
		return regionName;
	}

	/**
	 * @return the stationId
	 */
	public String getStationId() {
		if (stationId==null) {
			stationId="";
		}
		return stationId;
	}

	/**
	 * @return the stationNm
	 */
	public String getStationNm() {
		if (stationNm==null) {
			stationNm="";
		}
		return stationNm;
	}

	/**
	 * @return the x
	 */
	public String getX() {
		if (x==null) {
			x="";
		}
		return x;
	}

	/**
	 * @return the y
	 */
	public String getY() {
		if (y==null) {
			y="";
		}
		return y;
	}

	/**
	 * @param centerId the centerId to set
	 */
	public void setCenterId(String centerId) {
		// Setters store the value as given, null included; the matching getter turns a null into
		// "".
		this.centerId = centerId;
	}

	/**
	 * @param centerYn the centerYn to set
	 */
	public void setCenterYn(String centerYn) {
		this.centerYn = centerYn;
	}

	/**
	 * @param districtCd the districtCd to set
	 */
	public void setDistrictCd(String districtCd) {
		this.districtCd = districtCd;
	}

	/**
	 * @param mobileNo the mobileNo to set
	 */
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * @param regionName the regionName to set
	 */
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * @param stationId the stationId to set
	 */
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	/**
	 * @param stationNm the stationNm to set
	 */
	public void setStationNm(String stationNm) {
		this.stationNm = stationNm;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(String x) {
		this.x = x;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(String y) {
		this.y = y;
	}
	
	
}
