/*
 * Holds one recent search in two public fields. The setters store their argument as given, null
 * included, with no check of searchType.
 */
package com.galvedex.busrogg.model;

/**
 * One recent search: searchType is "station" or "bus", searchText what was searched.
 */
public class CurrentSearchItem {
	public String searchType = "";
	public String searchText = "";

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
}
