/*
 * Declares a model class with no fields, holding only a no-argument constructor.
 */
package com.galvedex.busrogg.model;

public class BusPosList {
	
	public BusPosList() {
		
	}
	
}
