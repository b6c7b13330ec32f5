package com.galvedex.busrogg.model;

import android.text.TextUtils;

public class BusRouteTrafficList {
	private String avgSpeed = "";
	private String sectionSeq = "";
	
	public BusRouteTrafficList() {
		
	}

	/**
	 * @return the avgSpeed
	 */
	public String getAvgSpeed() {
		// A null or empty avgSpeed is read back as "0" and stored. A numeric parse of it never
		// sees an empty string.
		if(TextUtils.isEmpty(avgSpeed)){
			avgSpeed="0";
		}
		return avgSpeed;
	}

	/**
	 * @return the sectionSeq
	 */
	public String getSectionSeq() {
		// A null or empty sectionSeq becomes "", so this getter never returns null.
		if(TextUtils.isEmpty(sectionSeq)){
			sectionSeq="";
		}
		return sectionSeq;
	}

	/**
	 * @param avgSpeed the avgSpeed to set
	 */
	public void setAvgSpeed(String avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	/**
	 * @param sectionSeq the sectionSeq to set
	 */
	public void setSectionSeq(String sectionSeq) {
		this.sectionSeq = sectionSeq;
	}
	
}
