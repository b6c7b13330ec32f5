package com.galvedex.busrogg.model;

import android.text.TextUtils;

/**
 * Getters here differ by field. Some turn null into "", predictTime turns null or empty into "-1",
 * and the rest return the field as stored.
 */
public class InfoBusArrival {
	private String stationId = "";
	private String routeId = "";
	private String flag = "";
	private String predictTime1 = "";
	private String predictTime2 = "";
	private String lowPlate1 = "";
	private String lowPlate2 = "";
	private String locationNo1 = "";
	private String locationNo2 = "";
	private String remainSeatCnt1 = "";
	private String remainSeatCnt2 = "";
	/**
	 * staOrder is text: "10" sorts before "9" unless it is parsed first.
	 */
	private String staOrder = "";
	private String routeTp = "";
	private String routeNm = "";
	private String updown = "";
	private String busDirection = "";
	
	public InfoBusArrival() {
		
	}

	/**
	 * @return the busDirection
	 */
	public String getBusDirection() {
		// A null busDirection is read back as "" and stored.
		if(busDirection==null){
			busDirection="";
		}
		return busDirection;
	}

	/**
	 * @return the flag
	 */
	public String getFlag() {
		if(flag==null){
			flag="";
		}
		return flag;
	}

	/**
	 * @return the locationNo1
	 */
	public String getLocationNo1() {
		// locationNo, lowPlate, routeId and stationId getters have no null check. A null passed to
		// a setter is returned unchanged.
		return locationNo1;
	}

	/**
	 * @return the locationNo2
	 */
	public String getLocationNo2() {
		return locationNo2;
	}

	/**
	 * @return the lowPlate1
	 */
	public String getLowPlate1() {
		return lowPlate1;
	}

	/**
	 * @return the lowPlate2
	 */
	public String getLowPlate2() {
		return lowPlate2;
	}

	/**
	 * @return the predictTime1
	 */
	public String getPredictTime1() {
		// A null or empty predictTime is read back as "-1" and stored. Parsing it to an int gives
		// -1 rather than a NumberFormatException on "".
		if(TextUtils.isEmpty(predictTime1)){
			predictTime1="-1";
		}
		return predictTime1;
	}

	/**
	 * @return the predictTime2
	 */
	public String getPredictTime2() {
		if(TextUtils.isEmpty(predictTime2)){
			predictTime2="-1";
		}
		return predictTime2;
	}

	/**
	 * @return the remainSeatCnt1
	 */
	public String getRemainSeatCnt1() {
		// A null seat count becomes "", not "0", so callers must still handle an empty string
		// before parsing.
		if(remainSeatCnt1==null){
			remainSeatCnt1="";
		}
		return remainSeatCnt1;
	}

	/**
	 * @return the remainSeatCnt2
	 */
	public String getRemainSeatCnt2() {
		if(remainSeatCnt2==null){
			remainSeatCnt2="";
		}
		return remainSeatCnt2;
	}

	/**
	 * @return the routeId
	 */
	public String getRouteId() {
		return routeId;
	}

	/**
	 * @return the routeNm
	 */
	public String getRouteNm() {
		if(routeNm==null){
			routeNm="";
		}
		return routeNm;
	}

	/**
	 * @return the routeTp
	 */
	public String getRouteTp() {
		if(routeTp==null){
			routeTp="";
		}
		return routeTp;
	}

	/**
	 * @return the staOrder
	 */
	public String getStaOrder() {
		if(staOrder==null){
			staOrder="";
		}
		return staOrder;
	}

	/**
	 * @return the stationId
	 */
	public String getStationId() {
		return stationId;
	}

	/**
	 * @return the updown
	 */
	public String getUpdown() {
		if(updown==null){
			updown="";
		}
		return updown;
	}

	/**
	 * @param busDirection the busDirection to set
	 */
	public void setBusDirection(String busDirection) {
		this.busDirection = busDirection;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * @param locationNo1 the locationNo1 to set
	 */
	public void setLocationNo1(String locationNo1) {
		this.locationNo1 = locationNo1;
	}

	/**
	 * @param locationNo2 the locationNo2 to set
	 */
	public void setLocationNo2(String locationNo2) {
		this.locationNo2 = locationNo2;
	}

	/**
	 * @param lowPlate1 the lowPlate1 to set
	 */
	public void setLowPlate1(String lowPlate1) {
		this.lowPlate1 = lowPlate1;
	}

	/**
	 * @param lowPlate2 the lowPlate2 to set
	 */
	public void setLowPlate2(String lowPlate2) {
		this.lowPlate2 = lowPlate2;
	}

	/**
	 * @param predictTime1 the predictTime1 to set
	 */
	public void setPredictTime1(String predictTime1) {
		this.predictTime1 = predictTime1;
	}

	/**
	 * @param predictTime2 the predictTime2 to set
	 */
	public void setPredictTime2(String predictTime2) {
		this.predictTime2 = predictTime2;
	}

	/**
	 * @param remainSeatCnt1 the remainSeatCnt1 to set
	 */
	public void setRemainSeatCnt1(String remainSeatCnt1) {
		this.remainSeatCnt1 = remainSeatCnt1;
	}

	/**
	 * @param remainSeatCnt2 the remainSeatCnt2 to set
	 */
	public void setRemainSeatCnt2(String remainSeatCnt2) {
		this.remainSeatCnt2 = remainSeatCnt2;
	}

	/**
	 * @param routeId the routeId to set
	 */
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	/**
	 * @param routeNm the routeNm to set
	 */
	public void setRouteNm(String routeNm) {
		this.routeNm = routeNm;
	}

	/**
	 * @param routeTp the routeTp to set
	 */
	public void setRouteTp(String routeTp) {
		this.routeTp = routeTp;
	}

	/**
	 * @param staOrder the staOrder to set
	 */
	public void setStaOrder(String staOrder) {
		this.staOrder = staOrder;
	}

	/**
	 * @param stationId the stationId to set
	 */
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	/**
	 * @param updown the updown to set
	 */
	public void setUpdown(String updown) {
		this.updown = updown;
	}
	
	
	
}
