package com.galvedex.busrogg.model;

/**
 * Bus location fields, all strings that default to "".
 */
public class BusLocationList {
	private String routeId = "";
	private String stationId = "";
	/**
	 * stationSeq is text, so comparing or sorting it as text puts "10" before "9"; parse it before
	 * ordering.
	 */
	private String stationSeq = "";
	private String endBus = "";
	private String lowPlate = "";
	private String plateNo = "";
	private String remainSeatCnt = "";
	
	public BusLocationList() {
		
	}

	/**
	 * @return the endBus
	 */
	public String getEndBus() {
		// Each getter replaces a null field with "" and keeps it, so getters never return null.
		if (endBus==null) {
			endBus="";
		}
		return endBus;
	}

	/**
	 * @return the lowPlate
	 */
	public String getLowPlate() {
		if (lowPlate==null) {
			lowPlate="";
		}
		return lowPlate;
	}

	/**
	 * @return the plateNo
	 */
	public String getPlateNo() {
		if (plateNo==null) {
			plateNo="";
		}
		return plateNo;
	}

	/**
	 * @return the remainSeatCnt
	 */
	public String getRemainSeatCnt() {
		if (remainSeatCnt==null) {
			remainSeatCnt="";
		}
		return remainSeatCnt;
	}

	/**
	 * @return the routeId
	 */
	public String getRouteId() {
		if (routeId==null) {
			routeId="";
		}
		return routeId;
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
	 * @return the stationSeq
	 */
	public String getStationSeq() {
		if (stationSeq==null) {
			stationSeq="";
		}
		return stationSeq;
	}

	/**
	 * @param endBus the endBus to set
	 */
	public void setEndBus(String endBus) {
		// Setters store null as given; the getter converts it on the next read.
		this.endBus = endBus;
	}

	/**
	 * @param lowPlate the lowPlate to set
	 */
	public void setLowPlate(String lowPlate) {
		this.lowPlate = lowPlate;
	}

	/**
	 * @param plateNo the plateNo to set
	 */
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	/**
	 * @param remainSeatCnt the remainSeatCnt to set
	 */
	public void setRemainSeatCnt(String remainSeatCnt) {
		this.remainSeatCnt = remainSeatCnt;
	}

	/**
	 * @param routeId the routeId to set
	 */
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	/**
	 * @param stationId the stationId to set
	 */
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	/**
	 * @param stationSeq the stationSeq to set
	 */
	public void setStationSeq(String stationSeq) {
		this.stationSeq = stationSeq;
	}
	
}
