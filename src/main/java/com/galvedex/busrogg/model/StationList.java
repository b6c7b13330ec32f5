/*
 * Declares an empty class with no members beyond the default constructor.
 */
package com.galvedex.busrogg.model;

public class StationList {
	
}
