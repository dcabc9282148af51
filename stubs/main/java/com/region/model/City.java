// Stands in for the region picker's com.region.model.City: a city name and its districts.
package com.region.model;

import java.util.ArrayList;
import java.util.List;

public class City {
	private final String name;
	private final List<District> districtList = new ArrayList<District>();

	public City(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<District> getDistrictList() {
		return districtList;
	}
}
