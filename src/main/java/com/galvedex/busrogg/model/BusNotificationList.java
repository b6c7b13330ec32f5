package com.galvedex.busrogg.model;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so removing or retyping fields can break reading
 * instances written earlier.
 */
public class BusNotificationList implements Serializable{
	private static final long serialVersionUID = 1L;
	private String busRouteId = "";
	private String busRouteNm = "";
	private String seq = "";
	private String station = "";
	private String stationNm = "";
	private String gpsX = "";
	private String gpsY = "";
	private String arsId = "";
	private String transYn = "";
	/**
	 * stationType defaults to "0", unlike the other strings here, which default to "".
	 */
	private String stationType = "0";
	/**
	 * The getter is isArrived() and the setter is setArrived(), not setIsArrived().
	 */
	private boolean isArrived = false;
	/**
	 * 0 is both the default and a value a caller can set, so it does not show whether distance was
	 * ever set.
	 */
	private int distance = 0;
	
	public BusNotificationList() {
		
	}

	/**
	 * @return the arsId
	 */
	public String getArsId() {
		// Unlike the other model classes, these getters have no null check. A null passed to a
		// setter comes back as null.
		return arsId;
	}

	/**
	 * @return the busRouteId
	 */
	public String getBusRouteId() {
		return busRouteId;
	}

	/**
	 * @return the busRouteNm
	 */
	public String getBusRouteNm() {
		return busRouteNm;
	}

	/**
	 * @return the distance
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @return the gpsX
	 */
	public String getGpsX() {
		return gpsX;
	}

	/**
	 * @return the gpsY
	 */
	public String getGpsY() {
		return gpsY;
	}

	/**
	 * @return the seq
	 */
	public String getSeq() {
		return seq;
	}

	/**
	 * @return the station
	 */
	public String getStation() {
		return station;
	}

	/**
	 * @return the stationNm
	 */
	public String getStationNm() {
		return stationNm;
	}

	/**
	 * @return the stationType
	 */
	public String getStationType() {
		return stationType;
	}

	/**
	 * @return the transYn
	 */
	public String getTransYn() {
		return transYn;
	}

	/**
	 * @return the isArrived
	 */
	public boolean isArrived() {
		return isArrived;
	}

	/**
	 * @param isArrived the isArrived to set
	 */
	public void setArrived(boolean isArrived) {
		this.isArrived = isArrived;
	}

	/**
	 * @param arsId the arsId to set
	 */
	public void setArsId(String arsId) {
		this.arsId = arsId;
	}

	/**
	 * @param busRouteId the busRouteId to set
	 */
	public void setBusRouteId(String busRouteId) {
		this.busRouteId = busRouteId;
	}

	/**
	 * @param busroutenm the busRouteNm to set
	 */
	public void setBusRouteNm(String busroutenm) {
		this.busRouteNm = busroutenm;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * @param gpsX the gpsX to set
	 */
	public void setGpsX(String gpsX) {
		this.gpsX = gpsX;
	}

	/**
	 * @param gpsY the gpsY to set
	 */
	public void setGpsY(String gpsY) {
		this.gpsY = gpsY;
	}

	/**
	 * @param seq the seq to set
	 */
	public void setSeq(String seq) {
		this.seq = seq;
	}

	/**
	 * @param station the station to set
	 */
	public void setStation(String station) {
		this.station = station;
	}

	/**
	 * @param stationNm the stationNm to set
	 */
	public void setStationNm(String stationNm) {
		this.stationNm = stationNm;
	}

	/**
	 * @param stationType the stationType to set
	 */
	public void setStationType(String stationType) {
		this.stationType = stationType;
	}

	/**
	 * @param transYn the transYn to set
	 */
	public void setTransYn(String transYn) {
		this.transYn = transYn;
	}
	
	
}
