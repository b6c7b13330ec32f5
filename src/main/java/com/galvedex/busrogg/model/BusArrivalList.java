package com.galvedex.busrogg.model;

/**
 * Station arrival fields, all strings that default to "". Fields ending in 1 and 2 come in
 * matching pairs, but each field is set on its own and nothing keeps a pair in step.
 */
public class BusArrivalList {
	private String stationId = "";
	private String routeId = "";
	private String flag = "";
	/**
	 * Here an empty predictTime stays empty. InfoBusArrival instead reads a null or empty
	 * predictTime as "-1", so code moving values between the two must handle both.
	 */
	private String predictTime1 = "";
	private String predictTime2 = "";
	private String lowPlate1 = "";
	private String lowPlate2 = "";
	/**
	 * Seat counts are strings, so callers must parse them. An empty value here is read back as "",
	 * not "0".
	 */
	private String remainSeatCnt1 = "";
	private String remainSeatCnt2 = "";
	private String delayYn1 = "";
	private String delayYn2 = "";
	private String drvEnd = "";
	private String locationNo1 = "";
	private String locationNo2 = "";
	private String plateNo1 = "";
	private String plateNo2 = "";
	/**
	 * staOrder is text: "10" sorts before "9" unless it is parsed first.
	 */
	private String staOrder = "";
	
	public BusArrivalList() {
		
	}

	/**
	 * @return the delayYn1
	 */
	public String getDelayYn1() {
		// Every getter in this class replaces a null field with "" and stores it, so no getter
		// returns null.
		if(delayYn1==null){
			delayYn1="";
		}
		return delayYn1;
	}

	/**
	 * @return the delayYn2
	 */
	public String getDelayYn2() {
		if(delayYn2==null){
			delayYn2="";
		}
		return delayYn2;
	}

	/**
	 * @return the drvEnd
	 */
	public String getDrvEnd() {
		if(drvEnd==null){
			drvEnd="";
		}
		return drvEnd;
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
		if(locationNo1==null){
			locationNo1="";
		}
		return locationNo1;
	}

	/**
	 * @return the locationNo2
	 */
	public String getLocationNo2() {
		if(locationNo2==null){
			locationNo2="";
		}
		return locationNo2;
	}

	/**
	 * @return the lowPlate1
	 */
	public String getLowPlate1() {
		if(lowPlate1==null){
			lowPlate1="";
		}
		return lowPlate1;
	}

	/**
	 * @return the lowPlate2
	 */
	public String getLowPlate2() {
		if(lowPlate2==null){
			lowPlate2="";
		}
		return lowPlate2;
	}

	/**
	 * @return the plateNo1
	 */
	public String getPlateNo1() {
		if(plateNo1==null){
			plateNo1="";
		}
		return plateNo1;
	}

	/**
	 * @return the plateNo2
	 */
	public String getPlateNo2() {
		if(plateNo2==null){
			plateNo2="";
		}
		return plateNo2;
	}

	/**
	 * @return the predictTime1
	 */
	public String getPredictTime1() {
		if(predictTime1==null){
			predictTime1="";
		}
		return predictTime1;
	}

	/**
	 * @return the predictTime2
	 */
	public String getPredictTime2() {
		if(predictTime2==null){
			predictTime2="";
		}
		return predictTime2;
	}

	/**
	 * @return the remainSeatCnt1
	 */
	public String getRemainSeatCnt1() {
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
		if(routeId==null){
			routeId="";
		}
		return routeId;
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
		if(stationId==null){
			stationId="";
		}
		return stationId;
	}

	/**
	 * @param delayYn1 the delayYn1 to set
	 */
	public void setDelayYn1(String delayYn1) {
		// Setters accept null unchanged; only the getters convert it.
		this.delayYn1 = delayYn1;
	}

	/**
	 * @param delayYn2 the delayYn2 to set
	 */
	public void setDelayYn2(String delayYn2) {
		this.delayYn2 = delayYn2;
	}

	/**
	 * @param drvEnd the drvEnd to set
	 */
	public void setDrvEnd(String drvEnd) {
		this.drvEnd = drvEnd;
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
	 * @param plateNo1 the plateNo1 to set
	 */
	public void setPlateNo1(String plateNo1) {
		this.plateNo1 = plateNo1;
	}

	/**
	 * @param plateNo2 the plateNo2 to set
	 */
	public void setPlateNo2(String plateNo2) {
		this.plateNo2 = plateNo2;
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
	
}
