/*
 * Groups station fields, bus route fields, a type string, a memo and an ordering number into one
 * record. Every field is public and starts non-null, as empty text or zero, and each setter stores
 * its argument as given, so a null passed in stays null.
 */
package com.galvedex.busrogg.model;

public class FavoriteItem {
	/**
	 * Fields are public, so callers may read or assign them directly as well as through the
	 * setters.
	 */
	public int _ID = 0;
	public String arsId = "";
	public String stationId = "";
	public String stationName = "";
	public String stationDirection = "";
	public String busRouteId = "";
	public String busRouteName = "";
	public String busRouteType = "";
	public String dataType = "";
	public String memoDesc = "";
	public int orderNum = 0;
	
	public void setArsId(String arsId) {
		this.arsId = arsId;
	}
	public void setBusRouteId(String busRouteId) {
		this.busRouteId = busRouteId;
	}
	public void setBusRouteName(String busRouteName) {
		this.busRouteName = busRouteName;
	}
	public void setBusRouteType(String busRouteType) {
		this.busRouteType = busRouteType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	/**
	 * Writes the _ID field even though the setter is named setId.
	 */
	public void setId(int _ID) {
		this._ID = _ID;
	}
	public void setMemoDesc(String memoDesc) {
		this.memoDesc = memoDesc;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public void setStationDirection(String stationDirection) {
		this.stationDirection = stationDirection;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	
}
