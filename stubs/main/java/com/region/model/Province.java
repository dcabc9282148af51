// Stands in for the region picker's com.region.model.Province: a province name and its cities.
package com.region.model;

import java.util.ArrayList;
import java.util.List;

public class Province {
	private final String name;
	private final List<City> cityList = new ArrayList<City>();

	public Province(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
