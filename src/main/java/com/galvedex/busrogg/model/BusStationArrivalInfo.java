/*
 * Holds one growable list of arrival records, created empty with each instance and never replaced.
 */
package com.galvedex.busrogg.model;

import java.util.ArrayList;

public class BusStationArrivalInfo {
	private ArrayList<BusArrivalList> arrivalList = new ArrayList<BusArrivalList>();
	
	public BusStationArrivalInfo() {
		
	}

	/**
	 * @return the arrivalList
	 */
	public ArrayList<BusArrivalList> getArrivalList() {
		// Returns the list itself, not a copy, so callers' changes affect this object.
		return arrivalList;
	}
	
}
