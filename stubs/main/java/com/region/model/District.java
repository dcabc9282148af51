// Stands in for the region picker's com.region.model.District: a district name and its code.
package com.region.model;

public class District {
	private final String name;
	private final String code;

	public District(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
