package com.galvedex.busrogg.model;

/**
 * Public fields plus plain setters and no getters. Writing a field directly and calling its setter
 * have the same effect.
 */
public class StationBusInfoItem {
	/**
	 * Stays 0 until set_ID is called; the setter is named set_ID here but setId in FavoriteItem.
	 */
	public int _ID = 0;
	public String busRouteId = "";
	public String busRouteNm = "";
	public String busRouteType = "";
	public String arsId = "";
	public String stationName = "";
	/**
	 * stationPreNext is a single string; no structure is enforced on it.
	 */
	public String stationPreNext = "";
	public String busDirection = "";
	/**
	 * staOrd is text: "10" sorts before "9" unless it is parsed first.
	 */
	public String staOrd = "";
	
	/**
	 * @param arsId the arsId to set
	 */
	public void setArsId(String arsId) {
		this.arsId = arsId;
	}
	/**
	 * @param busDirection the busDirection to set
	 */
	public void setBusDirection(String busDirection) {
		this.busDirection = busDirection;
	}
	/**
	 * @param busRouteId the busRouteId to set
	 */
	public void setBusRouteId(String busRouteId) {
		this.busRouteId = busRouteId;
	}
	/**
	 * @param busRouteNm the busRouteNm to set
	 */
	public void setBusRouteNm(String busRouteNm) {
		this.busRouteNm = busRouteNm;
	}
	/**
	 * @param busRouteType the busRouteType to set
	 */
	public void setBusRouteType(String busRouteType) {
		this.busRouteType = busRouteType;
	}
	/**
	 * @param staOrd the staOrd to set
	 */
	public void setStaOrd(String staOrd) {
		this.staOrd = staOrd;
	}
	/**
	 * @param stationName the stationName to set
	 */
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	/**
	 * @param stationPreNext the stationPreNext to set
	 */
	public void setStationPreNext(String stationPreNext) {
		this.stationPreNext = stationPreNext;
	}
	/**
	 * @param _ID the _ID to set
	 */
	public void set_ID(int _ID) {
		this._ID = _ID;
	}
	
	
}
